package com.evvelix.mlbluetoothsdk.models;

import com.evvelix.mlbluetoothsdk.enums.MLFirmwareUpdateState;

/**
 * Progress of a firmware update, passed to IMLProductDelegate.firmwareUpdateStatusUpdate.
 */
public class MLFirmwareUpdateStatus {
    public MLFirmwareUpdateState state;
    public int percentComplete;
    public Exception error;
}
