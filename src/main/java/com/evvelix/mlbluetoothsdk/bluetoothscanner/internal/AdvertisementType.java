package com.evvelix.mlbluetoothsdk.bluetoothscanner.internal;

/**
 * Types of the AD structures in a BLE advertisement (Bluetooth Core Supplement, part A).
 */
public enum AdvertisementType {
    FLAGS("Flags"),
    UUID16("16-bit Service UUIDs"),
    UUID32("32-bit Service UUIDs"),
    UUID128("128-bit Service UUIDs"),
    LOCAL_NAME("Local Name"),
    TX_POWER_LEVEL("Tx Power Level"),
    SERVICE_DATA("Service Data"),
    MANUFACTURER_SPECIFIC_DATA("Manufacturer Specific Data"),
    UNKNOWN("Unknown");

    private final String description;

    AdvertisementType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The type of an AD structure's type byte; incomplete and complete lists share one type.
     */
    public static AdvertisementType of(int adType) {
        switch (adType & 0xFF) {
            case 0x01:
                return FLAGS;
            case 0x02:
            case 0x03:
                return UUID16;
            case 0x04:
            case 0x05:
                return UUID32;
            case 0x06:
            case 0x07:
                return UUID128;
            case 0x08:
            case 0x09:
                return LOCAL_NAME;
            case 0x0A:
                return TX_POWER_LEVEL;
            case 0x16:
                return SERVICE_DATA;
            case 0xFF:
                return MANUFACTURER_SPECIFIC_DATA;
            default:
                return UNKNOWN;
        }
    }
}
