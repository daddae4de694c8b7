package com.evvelix.enterprise.core.model;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.evvelix.enterprise.core.model.enums.SKU;

import java.io.Serializable;
import java.time.ZonedDateTime;
import java.util.List;

/**
 * A lock the signed-in user may reach, as stored in the locks table: its identity, the key and
 * access profile handed out for it, the state last read from the device, its codes, where it was
 * last seen, and a device update waiting for the lock's acknowledgement. Serializable, so that
 * screens can hand a lock on in their arguments and saved state.
 */
@Entity(tableName = "locks", indices = {@Index(name = "index_locks_lock_name", value = {"lock_name"})})
public class Lock implements Serializable {
    @PrimaryKey
    @ColumnInfo(name = "lock_identifier")
    public int id;
    @ColumnInfo(name = "lock_device_identifier")
    public String deviceId;
    @ColumnInfo(name = "lock_name")
    public String name;
    @ColumnInfo(name = "lock_number")
    public String number;
    @ColumnInfo(name = "lock_customer_id")
    public int customerId;
    @ColumnInfo(name = "lock_sku")
    public SKU sku;
    @ColumnInfo(name = "is_group_admin")
    public boolean isGroupAdmin;
    @ColumnInfo(name = "access_start_time")
    public ZonedDateTime accessStartTime;
    @ColumnInfo(name = "access_end_time")
    public ZonedDateTime accessEndTime;
    @ColumnInfo(name = "lock_notes")
    public String notes;
    @ColumnInfo(name = "lock_temp_access_code_duration_seconds")
    public int tempAccessCodeDurationSeconds;
    @ColumnInfo(name = "lock_encryption_key_timestamp")
    public ZonedDateTime encryptionKeyTimestamp;
    @ColumnInfo(name = "activation_code")
    public String activationCode;
    @ColumnInfo(name = "lock_has_configurable_temp_code")
    public boolean hasConfigurableTempCode;
    @ColumnInfo(name = "has_online_update_commands")
    public boolean hasOnlineUpdateCommands;
    @ColumnInfo(name = "lock_critical_command_start_timestamp")
    public ZonedDateTime criticalCommandStartTimestamp;
    @Embedded(prefix = "key_")
    public Key key;
    @Embedded(prefix = "device_info_")
    public DeviceInfo deviceInfo;
    @Embedded(prefix = "counters_")
    public Counters counters;
    @Embedded(prefix = "codes_")
    public Codes codes;
    @Embedded(prefix = "location_")
    public Location location;
    @Embedded(prefix = "profile_")
    public Profile profile;
    /** The settings sent to the lock and not yet acknowledged; null when none is pending. */
    @Embedded
    public DeviceUpdate deviceUpdate;
    /** The ids of the groups that hold the lock; they are kept in the device_groups table. */
    @Ignore
    public List<Integer> groups;

    public Lock() {
        this.sku = SKU.UNKNOWN;
        this.key = new Key();
        this.deviceInfo = new DeviceInfo();
        this.counters = new Counters();
        this.codes = new Codes();
        this.location = new Location();
        this.profile = new Profile();
    }

    /** The lock's key: its value, the access profile it carries and its validity. */
    public static class Key implements Serializable {
        @ColumnInfo(name = "value")
        public String value;
        @ColumnInfo(name = "profile")
        public String profile;
        @ColumnInfo(name = "user_id")
        public String userId;
        @ColumnInfo(name = "alias")
        public int alias;
        @ColumnInfo(name = "product_invitation_id")
        public String productInvitationId;
        @ColumnInfo(name = "expires_on")
        public ZonedDateTime expiresOn;
        @ColumnInfo(name = "created_on")
        public ZonedDateTime createdOn;
        @ColumnInfo(name = "modified_on")
        public ZonedDateTime modifiedOn;
    }

    /** The state last read from the device. */
    public static class DeviceInfo implements Serializable {
        @ColumnInfo(name = "is_favorite")
        public boolean isFavorite;
        @ColumnInfo(name = "created_on")
        public ZonedDateTime createdOn;
        @ColumnInfo(name = "modified_on")
        public ZonedDateTime modifiedOn;
        @ColumnInfo(name = "firmware_version")
        public int firmwareVersion;
        @ColumnInfo(name = "battery_level")
        public int batteryLevel;
        @ColumnInfo(name = "temperature")
        public int temperature;
        @ColumnInfo(name = "tx_power")
        public int txPower;
        @ColumnInfo(name = "tx_interval")
        public int txInterval;
        @ColumnInfo(name = "lock_mode")
        public int lockMode;
        @ColumnInfo(name = "relock_time")
        public int relockTime;
        @ColumnInfo(name = "relock_ignores_door_sensor")
        public Boolean relockIgnoresDoorSensor;
        @ColumnInfo(name = "pending_relock_ignores_door_sensor")
        public Boolean pendingRelockIgnoresDoorSensor;
        @ColumnInfo(name = "relock_time_countdown")
        public Integer relockTimeCountdown;
        @ColumnInfo(name = "shackle_relock_time_countdown")
        public Integer shackleRelockTimeCountdown;
        @ColumnInfo(name = "pending_relock_time")
        public Integer pendingRelockTime;
        @ColumnInfo(name = "lock_status")
        public int lockStatus;
        @ColumnInfo(name = "shackle_status")
        public int shackleStatus;
        @ColumnInfo(name = "locker_mode")
        public int lockerMode;
        @ColumnInfo(name = "temporary_code")
        public String temporaryCode;
        @ColumnInfo(name = "temporary_code_expiration")
        public ZonedDateTime temporaryCodeExpiration;
        @ColumnInfo(name = "kms_created_on")
        public ZonedDateTime kmsCreatedOn;
        @ColumnInfo(name = "kms_modified_on")
        public ZonedDateTime kmsModifiedOn;
        @ColumnInfo(name = "last_unlocked")
        public long lastUnlocked;
        @ColumnInfo(name = "last_unlocked_shackle")
        public long lastUnlockedShackle;
        @ColumnInfo(name = "memory_map_version")
        public int memoryMapVersion;
        @ColumnInfo(name = "rssi_threshold")
        public String rssiThreshold;
        @ColumnInfo(name = "mac_address")
        public String macAddress;
        @ColumnInfo(name = "authorized")
        public boolean authorized;
        @ColumnInfo(name = "updatableFirmwareVersion")
        public Integer updatableFirmwareVersion;
        @ColumnInfo(name = "minimumFirmwareVersion")
        public Integer minimumFirmwareVersion;
        @ColumnInfo(name = "is_jammed")
        public boolean isJammed;
        @ColumnInfo(name = "is_tampered")
        public boolean isTampered;

    }

    /** The device's change counters as last read. */
    public static class Counters implements Serializable {
        @ColumnInfo(name = "firmware")
        public int firmware;
        @ColumnInfo(name = "public_config")
        public int publicConfig;
        @ColumnInfo(name = "primary_code")
        public int primaryCode;
        @ColumnInfo(name = "secondary_code")
        public int secondaryCode;
        @ColumnInfo(name = "measurement")
        public int measurement;
    }

    /** The primary and five secondary codes, their pending changes, nicknames and temp-code setup. */
    public static class Codes implements Serializable {
        @ColumnInfo(name = "primary")
        public String primaryCode;
        @ColumnInfo(name = "primary_pending")
        public String primaryCodePending;
        @ColumnInfo(name = "secondary_1")
        public String secondaryCode1;
        @ColumnInfo(name = "secondary_1_pending")
        public String secondaryCode1Pending;
        @ColumnInfo(name = "secondary_1_pending_delete")
        public boolean secondaryCode1PendingDelete;
        @ColumnInfo(name = "secondary_2")
        public String secondaryCode2;
        @ColumnInfo(name = "secondary_2_pending")
        public String secondaryCode2Pending;
        @ColumnInfo(name = "secondary_2_pending_delete")
        public boolean secondaryCode2PendingDelete;
        @ColumnInfo(name = "secondary_3")
        public String secondaryCode3;
        @ColumnInfo(name = "secondary_3_pending")
        public String secondaryCode3Pending;
        @ColumnInfo(name = "secondary_3_pending_delete")
        public boolean secondaryCode3PendingDelete;
        @ColumnInfo(name = "secondary_4")
        public String secondaryCode4;
        @ColumnInfo(name = "secondary_4_pending")
        public String secondaryCode4Pending;
        @ColumnInfo(name = "secondary_4_pending_delete")
        public boolean secondaryCode4PendingDelete;
        @ColumnInfo(name = "secondary_5")
        public String secondaryCode5;
        @ColumnInfo(name = "secondary_5_pending")
        public String secondaryCode5Pending;
        @ColumnInfo(name = "secondary_5_pending_delete")
        public boolean secondaryCode5PendingDelete;
        @ColumnInfo(name = "nickname_primary")
        public String nicknamePrimary;
        @ColumnInfo(name = "nickname_secondary_1")
        public String nicknameSecondary1;
        @ColumnInfo(name = "nickname_secondary_2")
        public String nicknameSecondary2;
        @ColumnInfo(name = "nickname_secondary_3")
        public String nicknameSecondary3;
        @ColumnInfo(name = "nickname_secondary_4")
        public String nicknameSecondary4;
        @ColumnInfo(name = "nickname_secondary_5")
        public String nicknameSecondary5;
        @ColumnInfo(name = "temp_code_interval")
        public Integer tempCodeInterval;
        @ColumnInfo(name = "pending_code_interval")
        public Integer pendingCodeInterval;
        @ColumnInfo(name = "temp_code_offset_time")
        public String tempCodeOffsetTime;
        @ColumnInfo(name = "temp_code_day_of_week")
        public String tempCodeDayOfWeek;
        @ColumnInfo(name = "temp_code_offset_time_pending")
        public String tempCodeOffsetTimePending;
        @ColumnInfo(name = "temp_code_day_of_week_pending")
        public String tempCodeDayOfWeekPending;

        /**
         * The primary code under the names the screens read it by: a code of the lock's arrows
         * (U, D, L, R) is its primary directional code, any other its primary code.
         */
        public String getPrimary() {
            return isDirectional(primaryCode) ? null : primaryCode;
        }

        public String getPrimaryDirectional() {
            return isDirectional(primaryCode) ? primaryCode : null;
        }

        /** Whether the code is one of arrows (U, D, L, R) rather than of digits. */
        public static boolean isDirectional(String code) {
            return code != null && !code.isEmpty() && code.chars().allMatch(c -> "UDLR".indexOf(c) >= 0);
        }
    }

    /** Where the lock was last met. */
    public static class Location implements Serializable {
        @ColumnInfo(name = "last_encountered_on")
        public ZonedDateTime lastEncounteredOn;
        @ColumnInfo(name = "last_known_location_longitude")
        public Double lastKnownLocationLongitude;
        @ColumnInfo(name = "last_known_location_latitude")
        public Double lastKnownLocationLatitude;
    }

    /** The access profile's validity and refresh threshold. */
    public static class Profile implements Serializable {
        @ColumnInfo(name = "access_profile")
        public String accessProfile;
        @ColumnInfo(name = "starts_on")
        public ZonedDateTime startsOn;
        @ColumnInfo(name = "expires_on")
        public ZonedDateTime expiresOn;
        @ColumnInfo(name = "created_on")
        public ZonedDateTime createdOn;
        @ColumnInfo(name = "refresh_threshold_minutes")
        public int refreshThresholdMinutes;
    }

    /** The status read from the device, written onto its lock row (updateStatus). */
    public static class LockStatusUpdate {
        @ColumnInfo(name = "lock_identifier")
        public int id;
        @ColumnInfo(name = "device_info_lock_status")
        public int lockStatus;
        @ColumnInfo(name = "device_info_shackle_status")
        public int shackleStatus;
        @ColumnInfo(name = "device_info_relock_time_countdown")
        public Integer primaryCountdown;
        @ColumnInfo(name = "device_info_shackle_relock_time_countdown")
        public Integer secondaryCountdown;

        public LockStatusUpdate(int id, int lockStatus, int shackleStatus, Integer primaryCountdown, Integer secondaryCountdown) {
            this.id = id;
            this.lockStatus = lockStatus;
            this.shackleStatus = shackleStatus;
            this.primaryCountdown = primaryCountdown;
            this.secondaryCountdown = secondaryCountdown;
        }
    }
}
