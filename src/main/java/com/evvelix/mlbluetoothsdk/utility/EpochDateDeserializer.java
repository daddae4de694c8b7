package com.evvelix.mlbluetoothsdk.utility;

import a8.m_2;
import a8.n_2;
import a8.o_2;

import java.lang.reflect.Type;
import java.util.Date;

public class EpochDateDeserializer implements n_2<Date> {

    @Override
    public Date deserialize(o_2 element, Type type, m_2 context) {
        // The element text must be a plain integer count of milliseconds since the epoch; "1500"
        // gives 1.5 seconds past it. Any other text makes parseLong throw NumberFormatException.
        return new Date(Long.parseLong(element.toString()));
    }
}
