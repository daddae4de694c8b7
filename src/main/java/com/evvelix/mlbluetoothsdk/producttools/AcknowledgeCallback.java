package com.evvelix.mlbluetoothsdk.producttools;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.models.MLFirmwareUpdateStatus;

/**
 * Passes the result of a firmware update acknowledgement (VESdkWebClient.acknowledgeUpdateComplete)
 * back to FirmwareManager with the attempt it belongs to. Up to MAX_ATTEMPTS attempts are made,
 * as LegacyFactoryResetManager does for its acknowledgement.
 */
public final class AcknowledgeCallback implements MLCommandCallback<Boolean> {
    static final int MAX_ATTEMPTS = 10;

    private final FirmwareManager manager;
    private final MLFirmwareUpdateStatus status;
    private final int attempt;
    private final int firmwareVersion;

    public AcknowledgeCallback(FirmwareManager manager, MLFirmwareUpdateStatus status, int attempt, int firmwareVersion) {
        this.manager = manager;
        this.status = status;
        this.attempt = attempt;
        this.firmwareVersion = firmwareVersion;
    }

    @Override
    public void result(Boolean success, Exception error) {
        FirmwareManager.notifyVerifyResult(manager, status, attempt, MAX_ATTEMPTS, firmwareVersion, success, error);
    }
}
