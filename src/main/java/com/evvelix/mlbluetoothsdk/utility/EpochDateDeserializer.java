/*
 * Gson deserializer that turns a JSON number of epoch milliseconds into a Date.
 */
package com.evvelix.mlbluetoothsdk.utility;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Date;

public class EpochDateDeserializer implements JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
        // toString gives the raw JSON text, so a bare 1000 becomes one second past the epoch, but
        // a quoted "1000" keeps its quotes and makes parseLong throw NumberFormatException.
        return new Date(Long.parseLong(element.toString()));
    }
}
