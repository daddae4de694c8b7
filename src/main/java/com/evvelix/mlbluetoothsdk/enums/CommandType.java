package com.evvelix.mlbluetoothsdk.enums;

/**
 * A command a licence ("Cmd") and a memory map ("Commands[].ID") list by value. The numeric codes of the original are lost; these are numbered in order.
 */
public enum CommandType {
    ClearAllSecondaryPasscodes(1),
    ClearSecondaryPasscode(2),
    DisableGPS(3),
    EnableTelemetry(4),
    FWUpdate(5),
    KeepAlive(6),
    LockPrimaryLock(7),
    ReadBatteryLevel(8),
    ReadMemory(9),
    ReadMemory32(10),
    ReadPrimaryLockState(11),
    ReadSecondaryLockState(12),
    ReceiveAuditEvents(13),
    UnlockPrimaryLock(14),
    UnlockSecondaryLock(15),
    WriteAuthenticatedMemory(16),
    WriteAuthenticatedMemory32(17),
    WriteMemory(18),
    WriteMemory32(19),
    WriteTime(20);

    private final int value;

    CommandType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
