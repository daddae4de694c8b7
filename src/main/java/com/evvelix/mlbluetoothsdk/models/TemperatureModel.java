package com.evvelix.mlbluetoothsdk.models;

/**
 * A lock's temperature reading: its index, the lock time it was measured at (seconds) and the
 * temperature.
 */
public class TemperatureModel {
    public int index;
    public int timeMeasured;
    public int temperature;
}
