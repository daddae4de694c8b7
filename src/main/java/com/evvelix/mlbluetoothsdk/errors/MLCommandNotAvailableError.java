/*
 * Checked exception, fixed message, for commands refused while the device runs its bootloader.
 */
package com.evvelix.mlbluetoothsdk.errors;

import androidx.annotation.Keep;

@Keep
public class MLCommandNotAvailableError extends Exception {
    @Override
    public String getMessage() {
        return "Unable to execute this command while the device is in Bootloader mode.";
    }
}
