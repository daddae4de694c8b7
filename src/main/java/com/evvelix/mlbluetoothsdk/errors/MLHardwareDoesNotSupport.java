/*
 * Checked exception with a fixed message for functions the connected lock's hardware does not
 * support.
 */
package com.evvelix.mlbluetoothsdk.errors;

import androidx.annotation.Keep;

@Keep
public class MLHardwareDoesNotSupport extends Exception {
    @Override
    public String getMessage() {
        return "The lock you're trying to connect to does not support the function you asked for.";
    }
}
