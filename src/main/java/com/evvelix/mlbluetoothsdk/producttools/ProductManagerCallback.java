package com.evvelix.mlbluetoothsdk.producttools;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;

/**
 * Forwards a string command result to one of two {@link ProductManager}
 * methods, depending upon the mode.
 */
public final class ProductManagerCallback implements MLCommandCallback {

    // Determines which of the two possible delegate methods
    // is invoked: 0 for the first, anything else for the second.
    public final int mode;

    public ProductManagerCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public void result(Object object, Exception exception) {
        // Mode 0 routes to the lock-state handler and every other value to the general one. Both
        // cast the result to String.
        switch (mode) {
            case 0:
                ProductManager.logLockStateFailure((String)object, exception);
                break;
            default:
                ProductManager.logFailure((String)object, exception);
                break;
        }
    }
}
