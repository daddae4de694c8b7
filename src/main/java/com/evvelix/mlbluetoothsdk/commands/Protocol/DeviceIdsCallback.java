package com.evvelix.mlbluetoothsdk.commands.Protocol;

import com.evvelix.mlbluetoothsdk.Interfaces.IMLLockScannerDelegate;
import com.evvelix.mlbluetoothsdk.MLCommandCallback;

import java.util.List;

final class DeviceIdsCallback implements MLCommandCallback {

    private IMLLockScannerDelegate delegate;
    private MLCommandCallback callback;

    public DeviceIdsCallback(IMLLockScannerDelegate delegate, MLCommandCallback callback) {
        this.delegate = delegate;
        this.callback = callback;
    }

    private void onDeviceIds(List<String> deviceIds) {
        for (String id : deviceIds) {
            TelemetrySync.syncDevice(id, this.delegate, this.callback);
        }
    }

    @Override
    public final void result(Object obj, Exception e) {
        // An exception is passed on to the callback; otherwise obj is cast to a list of device ids. Each device syncs
        // separately with the same callback.
        if (e != null) {
            this.callback.result(null, e);
            return;
        }
        onDeviceIds((List) obj);
    }
}
