package com.evvelix.mlbluetoothsdk.database.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A sighting of a device (where, when and its battery level) kept until it is uploaded.
 */
@Entity
public class Encounter {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String deviceId;
    public double longitude;
    public double latitude;
    public int batteryLevel;
    public String encounteredOn;
    public String region;
}
