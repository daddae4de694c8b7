package com.evvelix.mlbluetoothsdk.producttools;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;

/**
 * Forwards a string command result to {@link ProductManager}.
 */
public final class ProductStringCallback implements MLCommandCallback {

    /**
     * Stateless. A non-String result fails the cast with ClassCastException.
     */
    @Override
    public void result(Object object, Exception exception) {
        ProductManager.logConnectFailure((String)object, exception);
    }
}
