package com.evvelix.mlbluetoothsdk.database.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The last audit trail index read from a device, and when (milliseconds since the epoch).
 */
@Entity
public class LockCounter {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String deviceId;
    public int auditTrailCounter;
    public long lastCheckedDate;
}
