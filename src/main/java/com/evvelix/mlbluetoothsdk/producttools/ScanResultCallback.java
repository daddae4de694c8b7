/*
 * Command callback that ignores the payload and only logs a non-null exception through
 * Logger.debugException. A success does nothing.
 */
package com.evvelix.mlbluetoothsdk.producttools;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.utility.Logger;

final class ScanResultCallback implements MLCommandCallback {
    private ProductManager manager;

    public ScanResultCallback(ProductManager manager) {
        this.manager = manager;
    }

    @Override
    public void result(Object payload, Exception ex) {
        if (ex != null) {
            Logger.debugException(ex);
        }
    }
}
