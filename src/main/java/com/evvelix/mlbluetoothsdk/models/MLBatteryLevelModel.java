package com.evvelix.mlbluetoothsdk.models;

/**
 * A lock's battery reading: its index, the lock time it was measured at (seconds) and the level.
 */
public class MLBatteryLevelModel {
    public int index;
    public int timeMeasured;
    public int batteryLevel;
}
