package com.evvelix.mlbluetoothsdk.producttools;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;

/**
 * Forwards a string command result to {@link FirmwareManager} or
 * {@link ProductManager}, depending upon the mode.
 */
public final class FirmwareOrProductCallback implements MLCommandCallback {

    // Determines which of the two possible delegate methods
    // is invoked: 0 for FirmwareManager, anything else for
    // ProductManager.
    public final int mode;

    public FirmwareOrProductCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public void result(Object object, Exception exception) {
        // Both branches cast the result to String. A null passes, but any other type throws
        // ClassCastException before either manager is reached.
        switch (mode) {
            case 0:
                FirmwareManager.logFailure((String)object, exception);
                break;
            default:
                ProductManager.logAuditFailure((String)object, exception);
                break;
        }
    }
}
