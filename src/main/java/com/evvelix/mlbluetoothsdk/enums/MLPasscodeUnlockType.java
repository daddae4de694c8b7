package com.evvelix.mlbluetoothsdk.enums;

/**
 * Which passcode opened the lock (byte 4 of a passcode unlock entry). The original codes are lost.
 */
public enum MLPasscodeUnlockType {
    Primary((byte) 0),
    Secondary((byte) 1),
    Temporary((byte) 2);

    private final byte value;

    MLPasscodeUnlockType(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }
}
