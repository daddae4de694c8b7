package com.evvelix.mlbluetoothsdk.enums;

/**
 * Steps of a firmware update, reported in MLFirmwareUpdateStatus.
 */
public enum MLFirmwareUpdateState {
    Downloading,
    DownloadComplete,
    Applying,
    Validating,
    Complete,
    Done,
    Error
}
