package com.evvelix.enterprise.core.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A lock that belongs to a site group (device_groups table).
 */
@Entity(tableName = "device_groups", primaryKeys = {"group_identifier", "lock_identifier"})
public class DeviceGroup {
    @ColumnInfo(name = "group_identifier")
    public int groupIdentifier;
    @ColumnInfo(name = "lock_identifier")
    public int lockIdentifier;
    @ColumnInfo(name = "lock_device_identifier")
    public @NonNull String lockDeviceIdentifier;
    @ColumnInfo(name = "lock_device_name")
    public @NonNull String lockDeviceName;
    @ColumnInfo(name = "lock_model_number")
    public String lockModelNumber;

    public DeviceGroup() {
        this.lockDeviceIdentifier = "";
        this.lockDeviceName = "";
    }
}
