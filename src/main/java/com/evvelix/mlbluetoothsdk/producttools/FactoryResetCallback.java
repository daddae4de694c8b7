/*
 * Command callback that casts the result to Boolean and passes it, the error and the captured
 * manager, retry count and callback to FactoryResetManager.invokeTimed.
 */
package com.evvelix.mlbluetoothsdk.producttools;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;

public final class FactoryResetCallback implements MLCommandCallback {
    @Override
    public void result(Object o, Exception e) {
        // The values 10 and 500L are fixed here, and a non-Boolean result throws
        // ClassCastException.
        FactoryResetManager.invokeTimed(manager, retryCount, 10, 500L, callback, (Boolean) o, e);
    }

    public FactoryResetCallback(FactoryResetManager manager, int retryCount, MLCommandCallback callback) {
        this.manager = manager;
        this.retryCount = retryCount;
        this.callback = callback;
    }

    public final FactoryResetManager manager;
    public final int retryCount;
    public final MLCommandCallback callback;
}
