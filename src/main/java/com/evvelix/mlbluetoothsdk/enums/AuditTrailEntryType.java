package com.evvelix.mlbluetoothsdk.enums;

/**
 * Event type byte of an audit trail entry. The original codes are lost; these are numbered in order, Unknown is 0xFF.
 */
public enum AuditTrailEntryType {
    FirmwareUpdateInitiated((byte) 1),
    FirmwareUpdateCompleted((byte) 2),
    TimeStopped((byte) 3),
    TimeWritten((byte) 4),
    InvalidWirelessAccessAttempt((byte) 5),
    InvalidPasscode((byte) 6),
    WirelessUnlock((byte) 7),
    PasscodeUnlock((byte) 8),
    Opened((byte) 9),
    Closed((byte) 10),
    AutomaticRelock((byte) 11),
    WirelessUnlockShackle((byte) 12),
    PasscodeUnlockShackle((byte) 13),
    OpenedShackle((byte) 14),
    ClosedShackle((byte) 15),
    AutomaticRelockShackle((byte) 16),
    DemoModeEnabled((byte) 17),
    DemoModeDisabled((byte) 18),
    Lockout((byte) 19),
    WirelessLockPrimary((byte) 20),
    ThumbturnLocked((byte) 21),
    ThumbturnUnlocked((byte) 22),
    TamperSensorActivated((byte) 23),
    TamperSensorCleared((byte) 24),
    BluetoothWakeButtonPressed((byte) 25),
    TemperatureStatus((byte) 26),
    LockResetInitiated((byte) 27),
    ConfigurableTempPasscodeResetInitiated((byte) 28),
    LockResetCompleted((byte) 29),
    ConfigurableTempPasscodeResetCompleted((byte) 30),
    Unknown((byte) 0xFF);

    private final byte value;

    AuditTrailEntryType(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }
}
