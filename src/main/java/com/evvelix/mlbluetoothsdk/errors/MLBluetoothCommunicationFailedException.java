/*
 * Checked exception whose message is fixed, signalling that Bluetooth communication with the lock
 * failed.
 */
package com.evvelix.mlbluetoothsdk.errors;

import androidx.annotation.Keep;

@Keep
public class MLBluetoothCommunicationFailedException extends Exception {

    @Override
    public String getMessage() {
        return "Bluetooth Communication Failed";
    }
}
