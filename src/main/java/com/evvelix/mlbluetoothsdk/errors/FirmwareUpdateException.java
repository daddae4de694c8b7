/*
 * Checked exception for firmware-update failures, pairing a caller-supplied message with a
 * FirmwareUpdateExceptionType that callers can inspect.
 */
package com.evvelix.mlbluetoothsdk.errors;

import androidx.annotation.Keep;

import com.evvelix.mlbluetoothsdk.enums.FirmwareUpdateExceptionType;

@Keep
public class FirmwareUpdateException extends Exception {

    public FirmwareUpdateExceptionType type;

    public FirmwareUpdateException(FirmwareUpdateExceptionType type, String error) {
        super(error);

        this.type = type;
    }
}
