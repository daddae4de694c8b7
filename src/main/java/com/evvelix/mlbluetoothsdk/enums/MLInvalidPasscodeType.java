package com.evvelix.mlbluetoothsdk.enums;

/**
 * Which passcode was entered wrongly (byte 4 of an invalid passcode entry). The original codes are lost.
 */
public enum MLInvalidPasscodeType {
    Primary((byte) 0),
    Secondary((byte) 1),
    Temporary((byte) 2);

    private final byte value;

    MLInvalidPasscodeType(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }
}
