package com.evvelix.mlbluetoothsdk.enums;

public enum FirmwareUpdateExceptionType {
    AcknowledgeUpdateException,
    ApplyFirmwareException,
    DownloadException
}
