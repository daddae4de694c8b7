package com.evvelix.mlbluetoothsdk.security;

import java.util.List;

import internal.AuditEventQuery;
import internal.CallbackAdapter;
import internal.DeviceDirectory;
import internal.ResultCallback;
import internal.Tasks;

/**
 * Starts one audit-event query per stored device id. An empty list starts nothing and calls
 * nothing.
 */
final class DeviceListCallback implements ResultCallback {
    private DeviceDirectory client;
    private ResultCallback delegate;

    DeviceListCallback(DeviceDirectory client, ResultCallback callback) {
        this.client = client;
        this.delegate = callback;
    }

    @Override
    public final void onResult(Object result, Exception exception) {
        if (exception != null) {
            this.delegate.onResult(null, exception);
            return;
        }
        for (String str : (List<String>) result) {
            // Without a client, the delegate receives one error for every id.
            if (this.client == null) {
                this.delegate.onResult(null, new Exception());
            } else {
                Tasks.RequestBuilder builder = new Tasks.RequestBuilder<>();
                builder.request = new AuditEventQuery(str);
                builder.callback = new CallbackAdapter(new RegionFetchCallback(this.delegate, this.client, str));
                builder.build().start();
            }
        }
    }
}
