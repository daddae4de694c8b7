package com.evvelix.mlbluetoothsdk.security;

import internal.DeviceDirectory;
import internal.ResultCallback;

/**
 * Passes its attempt and limit back to RegionSync.onRetry. The result is ignored; only a non-null
 * exception triggers a retry.
 */
public final class RetryCallback implements ResultCallback {
    private int attempt;
    private int maxAttempts;
    private DeviceDirectory client;

    public RetryCallback(int attempt, int maxAttempts, DeviceDirectory client) {
        this.attempt = attempt;
        this.maxAttempts = maxAttempts;
        this.client = client;
    }

    @Override
    public final void onResult(Object result, Exception exception) {
        RegionSync.onRetry(this.attempt, this.maxAttempts, this.client, exception);
    }
}
