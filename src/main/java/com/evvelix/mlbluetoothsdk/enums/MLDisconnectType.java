package com.evvelix.mlbluetoothsdk.enums;

/**
 * Reason byte sent with the Disconnect command (opcode 0x00). The original codes are lost; None is 0.
 */
public enum MLDisconnectType {
    None((byte) 0);

    private final byte value;

    MLDisconnectType(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }
}
