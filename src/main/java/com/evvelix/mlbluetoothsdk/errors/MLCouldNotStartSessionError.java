/*
 * Checked exception for a failed session start; getMessage returns its own field, holding either a
 * default Access Profile hint or the caller's text.
 */
package com.evvelix.mlbluetoothsdk.errors;

import androidx.annotation.Keep;

@Keep
public class MLCouldNotStartSessionError extends Exception {

    private String message;

    public MLCouldNotStartSessionError() {
        this.message = "Could not start session with Lock, check your Access Profile";
    }

    public MLCouldNotStartSessionError(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
