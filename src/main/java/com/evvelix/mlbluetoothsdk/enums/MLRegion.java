package com.evvelix.mlbluetoothsdk.enums;

/**
 * Region of a product and of the telemetry credentials in the licence ("R").
 */
public enum MLRegion {
    NorthAmerica("NA"),
    Europe("EU");

    private final String value;

    MLRegion(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the region whose value is the given text, or null when none is.
     */
    public static MLRegion fromString(String value) {
        for (MLRegion region : values()) {
            if (region.value.equals(value)) {
                return region;
            }
        }
        return null;
    }
}
