package com.evvelix.mlbluetoothsdk.enums;

public enum FactoryResetExceptionType {
    AcknowledgementError,
    Canceled,
    DownloadError,
    LockBatteryLow,
    Offline,
    PhoneBatteryLow,
    SessionNotInitiated
}
