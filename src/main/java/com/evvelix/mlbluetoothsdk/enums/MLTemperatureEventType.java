package com.evvelix.mlbluetoothsdk.enums;

/**
 * Temperature event of a temperature status entry (byte 4). The original codes are lost.
 */
public enum MLTemperatureEventType {
    Low((byte) 0),
    Normal((byte) 1),
    High((byte) 2);

    private final byte value;

    MLTemperatureEventType(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }

    /**
     * Returns the type with the given byte, or null when none has it.
     */
    public static MLTemperatureEventType of(byte value) {
        for (MLTemperatureEventType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
