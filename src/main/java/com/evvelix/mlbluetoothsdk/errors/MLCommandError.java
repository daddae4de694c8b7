package com.evvelix.mlbluetoothsdk.errors;

import androidx.annotation.Keep;

@Keep
public class MLCommandError extends Exception {
    public MLCommandError() {
        super();
    }

    public MLCommandError(String message) {
        super(message);
    }
}
