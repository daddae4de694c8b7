/*
 * Checked exception for a rejected memory interaction; getMessage returns the caller's text kept
 * in a private field.
 */
package com.evvelix.mlbluetoothsdk.errors;

import androidx.annotation.Keep;

@Keep
public class MLInvalidMemoryInteractionError extends Exception {

    private String message;

    public MLInvalidMemoryInteractionError(String msg) {
        this.message = msg;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
