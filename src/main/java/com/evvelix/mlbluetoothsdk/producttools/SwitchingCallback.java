/*
 * Sends a String command result and its error to one of two static reporters, chosen by kind.
 */
package com.evvelix.mlbluetoothsdk.producttools;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;

public final class SwitchingCallback implements MLCommandCallback {
    public SwitchingCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void result(Object o, Exception e) {
        // A kind of 0 goes to FactoryResetManager.reportError, and every other value goes to
        // ProductManager.logConnectFailure. Both branches throw ClassCastException for a
        // non-String result.
        switch (this.kind) {
            case 0: {
                FactoryResetManager.reportError((String) o, e);
                return;
            }
            default: {
                ProductManager.logConnectFailure((String) o, e);
                return;
            }
        }
    }

    // Selects which manager handles the result: 0 for factory reset, otherwise product manager.
    public final int kind;
}
