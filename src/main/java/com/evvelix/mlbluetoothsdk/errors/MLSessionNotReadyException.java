/*
 * Checked exception with a fixed message covering a session start sent too early or an invalid
 * profile key.
 */
package com.evvelix.mlbluetoothsdk.errors;

import androidx.annotation.Keep;

@Keep
public class MLSessionNotReadyException extends Exception {
    @Override
    public String getMessage() {
        return "The StartSession command was sent before the previous session was finished closing, or the key that your profile is using is invalid.";
    }
}
