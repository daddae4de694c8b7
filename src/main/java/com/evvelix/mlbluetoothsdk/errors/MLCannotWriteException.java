/*
 * Checked exception with a fixed message refusing a write to a memory area.
 */
package com.evvelix.mlbluetoothsdk.errors;

import androidx.annotation.Keep;

@Keep
public class MLCannotWriteException extends Exception {
    @Override
    public String getMessage() {
        return "You cannot write to this memory area";
    }
}
