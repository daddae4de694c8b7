package com.evvelix.mlbluetoothsdk.enums;

/**
 * A setting a licence ("Set") and a memory map ("Settings[].ID") list by value. The numeric codes of the original are lost; these are numbered in order.
 */
public enum SettingType {
    FirmwareCounter(1),
    IsDoorLeftHanded(2),
    IsDoorPositionSensorEnabled(3),
    IsForcedRelockEnabled(4),
    PrimaryPasscode(5),
    PrimaryPasscodeCounter(6),
    PublicConfigurationCounter(7),
    SecondaryPasscode1(8),
    SecondaryPasscode2(9),
    SecondaryPasscode3(10),
    SecondaryPasscode4(11),
    SecondaryPasscode5(12),
    SecondaryPasscodeCounter(13),
    UnlockTimeout(14);

    private final int value;

    SettingType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
