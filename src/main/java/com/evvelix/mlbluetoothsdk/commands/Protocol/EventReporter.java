package com.evvelix.mlbluetoothsdk.commands.Protocol;

import com.evvelix.mlbluetoothsdk.Interfaces.IMLLockScannerDelegate;
import com.evvelix.mlbluetoothsdk.MLCommandCallback;

/**
 * The name under which ProductManager starts TelemetrySync.syncDevices: args are
 * {delegate, callback}. The selector arguments all resolve to that one call.
 */
public final class EventReporter {
    private EventReporter() {
    }

    @SuppressWarnings("unchecked")
    public static Object dispatch(Object[] args, int selector, int mask, int seed) {
        TelemetrySync.syncDevices((IMLLockScannerDelegate) args[0], (MLCommandCallback<String>) args[1]);
        return null;
    }
}
