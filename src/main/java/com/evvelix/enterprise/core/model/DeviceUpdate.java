package com.evvelix.enterprise.core.model;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;

import java.io.Serializable;

/**
 * Settings sent to a lock through the server and the counters the lock must reach to acknowledge
 * them. Kept on the lock row and, once sent, in pending_acks until the acknowledgement arrives.
 */
public class DeviceUpdate implements Serializable {
    @ColumnInfo(name = "device_update_handle")
    public String handle;
    @Embedded(prefix = "counters_")
    public DeviceUpdateCounters counters;
    @Embedded(prefix = "updateValues_")
    public Payload payload;

    /** The device counters after the update is applied. */
    public static class DeviceUpdateCounters implements Serializable {
        @ColumnInfo(name = "configuration_counter")
        public Integer configurationCounter;
        @ColumnInfo(name = "primary_passcode_counter")
        public Integer primaryPasscodeCounter;
        @ColumnInfo(name = "secondary_passcode_counter")
        public Integer secondaryPasscodeCounter;
    }

    /** The settings to apply; a null member leaves that setting as it is. */
    public static class Payload implements Serializable {
        @ColumnInfo(name = "auto_relock_delay_seconds")
        public Integer autoRelockDelaySeconds;
        @ColumnInfo(name = "primary_passcode")
        public String primaryPasscode;
        @ColumnInfo(name = "secondary_passcode_1")
        public String secondaryPasscode1;
        @ColumnInfo(name = "secondary_passcode_2")
        public String secondaryPasscode2;
        @ColumnInfo(name = "secondary_passcode_3")
        public String secondaryPasscode3;
        @ColumnInfo(name = "secondary_passcode_4")
        public String secondaryPasscode4;
        @ColumnInfo(name = "secondary_passcode_5")
        public String secondaryPasscode5;
        @ColumnInfo(name = "delete_secondary_passcode_1")
        public Boolean deleteSecondaryPasscode1;
        @ColumnInfo(name = "delete_secondary_passcode_2")
        public Boolean deleteSecondaryPasscode2;
        @ColumnInfo(name = "delete_secondary_passcode_3")
        public Boolean deleteSecondaryPasscode3;
        @ColumnInfo(name = "delete_secondary_passcode_4")
        public Boolean deleteSecondaryPasscode4;
        @ColumnInfo(name = "delete_secondary_passcode_5")
        public Boolean deleteSecondaryPasscode5;
        @ColumnInfo(name = "ignore_door_sensor")
        public Boolean ignoreDoorSensor;
    }
}
