package com.evvelix.mlbluetoothsdk.commands.Protocol;

import com.evvelix.mlbluetoothsdk.Interfaces.IMLLockScannerDelegate;

/**
 * The name under which DataTool and MLNetworkCallback start TelemetrySync.requestWithThrottle:
 * args are {page, perPage, delegate}. The selector arguments all resolve to that one call.
 */
public final class ProtocolDispatcher {
    private ProtocolDispatcher() {
    }

    public static Object dispatch(Object[] args, int selector, int mask, int seed) {
        TelemetrySync.requestWithThrottle((Integer) args[0], (Integer) args[1], (IMLLockScannerDelegate) args[2]);
        return null;
    }
}
