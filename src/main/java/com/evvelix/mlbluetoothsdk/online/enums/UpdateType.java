package com.evvelix.mlbluetoothsdk.online.enums;

/**
 * Declaration order fixes ordinal(), so appending new constants keeps existing ordinals stable.
 */
public enum UpdateType {
    Firmware,
    FactoryReset
}
