/*
 * Checked exception for factory-reset failures that carries a FactoryResetExceptionType; the
 * one-argument constructor uses that type's enum name as the message.
 */
package com.evvelix.mlbluetoothsdk.errors;

import androidx.annotation.Keep;

import com.evvelix.mlbluetoothsdk.enums.FactoryResetExceptionType;

@Keep
public class FactoryResetException extends Exception {

    public FactoryResetExceptionType type;

    public FactoryResetException(FactoryResetExceptionType type) {
        super(type.name());

        this.type = type;
    }
    public FactoryResetException(FactoryResetExceptionType type, String error) {
        super(error);

        this.type = type;
    }

}
