/*
 * Hands an asynchronous command result to LegacyFactoryResetManager.acknowledge, together with the
 * manager, reset code and callback captured at construction and the fixed values 10 and 500L.
 */
package com.evvelix.mlbluetoothsdk.producttools;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;

/**
 * Passes a boolean command result back to {@link
 * LegacyFactoryResetManager} together with the captured reset code
 * and callback.
 */
public final class AcknowledgeUpdateCallback implements MLCommandCallback {

    public final LegacyFactoryResetManager manager;
    public final MLCommandCallback callback;
    public final int resetCode;

    public AcknowledgeUpdateCallback(
            LegacyFactoryResetManager manager,
            int resetCode,
            MLCommandCallback callback) {
        this.manager = manager;
        this.resetCode = resetCode;
        this.callback = callback;
    }

    @Override
    public void result(Object object, Exception exception) {
        // The result is cast to Boolean, so a non-null result of any other type throws
        // ClassCastException here, while null passes through unchanged.
        LegacyFactoryResetManager.acknowledge(
                manager,
                resetCode,
                10,
                500L,
                callback,
                (Boolean)object,
                exception);
    }
}
