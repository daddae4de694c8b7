package com.evvelix.enterprise.core.model;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A device update sent to a lock and not yet acknowledged by it (pending_acks table).
 */
@Entity(tableName = "pending_acks")
public class PendingAck {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public long id;
    @ColumnInfo(name = "device_identifier_number")
    public int deviceIdentifierNumber;
    @Embedded
    public DeviceUpdate deviceUpdate;

    public PendingAck() {
    }

    @Ignore
    public PendingAck(int deviceIdentifierNumber, DeviceUpdate deviceUpdate) {
        this.deviceIdentifierNumber = deviceIdentifierNumber;
        this.deviceUpdate = deviceUpdate;
    }
}
