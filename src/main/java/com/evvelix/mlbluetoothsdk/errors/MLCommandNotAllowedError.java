/*
 * Checked exception with a fixed message saying the license does not permit a command.
 */
package com.evvelix.mlbluetoothsdk.errors;

import androidx.annotation.Keep;

@Keep
public class MLCommandNotAllowedError extends Exception {
    @Override
    public String getMessage() {
        return "Your license does not allow this command.";
    }
}
