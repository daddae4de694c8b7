package com.evvelix.mlbluetoothsdk.enums;

/**
 * Kind of refused wireless access (byte 4 of the entry); only an unauthenticated user carries no user id. The original codes are lost.
 */
public enum MLInvalidAccessType {
    UnauthenticatedUser((byte) 0),
    AuthenticatedUser((byte) 1);

    private final byte value;

    MLInvalidAccessType(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }
}
