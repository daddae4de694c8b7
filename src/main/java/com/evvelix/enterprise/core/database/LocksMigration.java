/*
 * Rebuilds the `locks` table when Room upgrades the database from version 205018 to 205019.
 * migrate creates `_new_locks` with the full column set, copies the rows across by naming the same
 * columns in the SELECT and INSERT lists, drops the old table, renames the new one into place and
 * recreates the lock_name index. The steps must run in that order: the copy needs both tables, the
 * rename needs the old name free, and the index needs the final table. If any statement fails, it
 * throws out of migrate and the upgrade does not complete.
 */
package com.evvelix.enterprise.core.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Room calls migrate when a database stored at version 205018 is opened by code that expects a
 * later version and whose migration path includes this step.
 */
public final class LocksMigration extends Migration {

    /**
     * Holds a fresh instance of MLDatabase.LocksMarker, an empty class with no state; migrate
     * works only through its database argument.
     */
    public final MLDatabase.LocksMarker locksMarker = new MLDatabase.LocksMarker();

    public LocksMigration() {
        // The first argument is the version this step starts from and the second is the version it
        // produces; they differ by one, so this step covers exactly one upgrade.
        super(205018, 205019);
    }

    /**
     * Room passes in the open database; each execSQL runs one statement and throws on an SQL
     * error, which ends the upgrade.
     */
    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // This definition must match, column for column, the schema Room expects at version
        // 205019, because Room checks the tables after migrating and rejects a mismatch. lock_name
        // uses COLLATE NOCASE, so comparisons on it and its index ignore ASCII case. Sorting by
        // lock_name therefore puts 'alpha' before 'Beta', whereas the default BINARY collation
        // puts 'Beta' first because 'B' is 66 and 'a' is 97. lock_identifier is the only
        // primary-key column.
        database.execSQL("CREATE TABLE "
                + "IF NOT EXISTS `_new_locks` "
                + "(`lock_identifier` INTEGER NOT NULL, "
                + "`lock_device_identifier` TEXT NOT NULL, "
                + "`lock_name` TEXT NOT NULL COLLATE NOCASE, "
                + "`lock_number` TEXT NOT NULL, "
                + "`lock_customer_id` INTEGER NOT NULL, "
                + "`lock_sku` TEXT NOT NULL, "
                + "`is_group_admin` INTEGER NOT NULL, "
                + "`access_start_time` TEXT, "
                + "`access_end_time` TEXT, "
                + "`lock_notes` TEXT NOT NULL, "
                + "`key_value` TEXT NOT NULL, "
                + "`key_profile` TEXT NOT NULL, "
                + "`key_user_id` TEXT NOT NULL, "
                + "`key_alias` INTEGER NOT NULL, "
                + "`key_product_invitation_id` TEXT NOT NULL, "
                + "`key_expires_on` TEXT NOT NULL, "
                + "`key_created_on` TEXT NOT NULL, "
                + "`key_modified_on` TEXT NOT NULL, "
                + "`device_info_is_favorite` INTEGER NOT NULL, "
                + "`device_info_created_on` TEXT NOT NULL, "
                + "`device_info_modified_on` TEXT NOT NULL, "
                + "`device_info_firmware_version` INTEGER NOT NULL, "
                + "`device_info_battery_level` INTEGER NOT NULL, "
                + "`device_info_temperature` INTEGER NOT NULL, "
                + "`device_info_tx_power` INTEGER NOT NULL, "
                + "`device_info_tx_interval` INTEGER NOT NULL, "
                + "`device_info_lock_mode` INTEGER NOT NULL, "
                + "`device_info_relock_time` INTEGER NOT NULL, "
                + "`device_info_relock_time_countdown` INTEGER, "
                + "`device_info_shackle_relock_time_countdown` INTEGER, "
                + "`device_info_pending_relock_time` INTEGER, "
                + "`device_info_lock_status` INTEGER NOT NULL, "
                + "`device_info_shackle_status` INTEGER NOT NULL, "
                + "`device_info_locker_mode` INTEGER NOT NULL, "
                + "`device_info_temporary_code` TEXT NOT NULL, "
                + "`device_info_temporary_code_expiration` TEXT NOT NULL, "
                + "`device_info_kms_created_on` TEXT NOT NULL, "
                + "`device_info_kms_modified_on` TEXT NOT NULL, "
                + "`device_info_last_unlocked` INTEGER NOT NULL, "
                + "`device_info_last_unlocked_shackle` INTEGER NOT NULL, "
                + "`device_info_memory_map_version` INTEGER NOT NULL, "
                + "`device_info_rssi_threshold` TEXT NOT NULL, "
                + "`device_info_mac_address` TEXT NOT NULL, "
                + "`device_info_authorized` INTEGER NOT NULL, "
                + "`device_info_updatableFirmwareVersion` INTEGER, "
                + "`counters_firmware` INTEGER NOT NULL, "
                + "`counters_public_config` INTEGER NOT NULL, "
                + "`counters_primary_code` INTEGER NOT NULL, "
                + "`counters_secondary_code` INTEGER NOT NULL, "
                + "`counters_measurement` INTEGER NOT NULL, "
                + "`codes_primary` TEXT NOT NULL, "
                + "`codes_primary_pending` TEXT, "
                + "`codes_secondary_1` TEXT, "
                + "`codes_secondary_1_pending` TEXT, "
                + "`codes_secondary_1_pending_delete` INTEGER NOT NULL, "
                + "`codes_secondary_2` TEXT, "
                + "`codes_secondary_2_pending` TEXT, "
                + "`codes_secondary_2_pending_delete` INTEGER NOT NULL, "
                + "`codes_secondary_3` TEXT, "
                + "`codes_secondary_3_pending` TEXT, "
                + "`codes_secondary_3_pending_delete` INTEGER NOT NULL, "
                + "`codes_secondary_4` TEXT, "
                + "`codes_secondary_4_pending` TEXT, "
                + "`codes_secondary_4_pending_delete` INTEGER NOT NULL, "
                + "`codes_secondary_5` TEXT, "
                + "`codes_secondary_5_pending` TEXT, "
                + "`codes_secondary_5_pending_delete` INTEGER NOT NULL, "
                + "`location_last_encountered_on` TEXT, "
                + "`location_last_known_location_longitude` REAL, "
                + "`location_last_known_location_latitude` REAL, "
                + "`profile_access_profile` TEXT, "
                + "`profile_starts_on` TEXT NOT NULL, "
                + "`profile_expires_on` TEXT NOT NULL, "
                + "`device_update_handle` TEXT, "
                + "`counters_configuration_counter` INTEGER, "
                + "`counters_primary_passcode_counter` INTEGER, "
                + "`counters_secondary_passcode_counter` INTEGER, "
                + "`updateValues_auto_relock_delay_seconds` INTEGER, "
                + "`updateValues_primary_passcode` TEXT, "
                + "`updateValues_secondary_passcode_1` TEXT, "
                + "`updateValues_secondary_passcode_2` TEXT, "
                + "`updateValues_secondary_passcode_3` TEXT, "
                + "`updateValues_secondary_passcode_4` TEXT, "
                + "`updateValues_secondary_passcode_5` TEXT, "
                + "`updateValues_delete_secondary_passcode_1` INTEGER, "
                + "`updateValues_delete_secondary_passcode_2` INTEGER, "
                + "`updateValues_delete_secondary_passcode_3` INTEGER, "
                + "`updateValues_delete_secondary_passcode_4` INTEGER, "
                + "`updateValues_delete_secondary_passcode_5` INTEGER, "
                + "PRIMARY KEY(`lock_identifier`))");

        // Values are matched by position, so the INSERT list and the SELECT list name the same
        // columns in the same order, and a change to one needs the same change to the other. Every
        // name in the SELECT must exist in the old `locks` table, or SQLite raises a
        // no-such-column error. The INSERT fails if an old row is NULL in a column declared NOT
        // NULL here, such as key_expires_on, or if a lock_identifier repeats. SQLite applies the
        // new column affinity, so text '5' copied into an INTEGER column is stored as 5.
        database.execSQL("INSERT INTO `_new_locks` (`lock_identifier`,`lock_device_identifier`,`lock_name`,`lock_number`,`lock_customer_id`,`lock_sku`,`is_group_admin`,`access_start_time`,`access_end_time`,`lock_notes`,`key_value`,`key_profile`,`key_user_id`,`key_alias`,`key_product_invitation_id`,`key_expires_on`,`key_created_on`,`key_modified_on`,`device_info_is_favorite`,`device_info_created_on`,`device_info_modified_on`,`device_info_firmware_version`,`device_info_battery_level`,`device_info_temperature`,`device_info_tx_power`,`device_info_tx_interval`,`device_info_lock_mode`,`device_info_relock_time`,`device_info_relock_time_countdown`,`device_info_shackle_relock_time_countdown`,`device_info_pending_relock_time`,`device_info_lock_status`,`device_info_shackle_status`,`device_info_locker_mode`,`device_info_temporary_code`,`device_info_temporary_code_expiration`,`device_info_kms_created_on`,`device_info_kms_modified_on`,`device_info_last_unlocked`,`device_info_last_unlocked_shackle`,`device_info_memory_map_version`,`device_info_rssi_threshold`,`device_info_mac_address`,`device_info_authorized`,`device_info_updatableFirmwareVersion`,`counters_firmware`,`counters_public_config`,`counters_primary_code`,`counters_secondary_code`,`counters_measurement`,`codes_primary`,`codes_primary_pending`,`codes_secondary_1`,`codes_secondary_1_pending`,`codes_secondary_1_pending_delete`,`codes_secondary_2`,`codes_secondary_2_pending`,`codes_secondary_2_pending_delete`,`codes_secondary_3`,`codes_secondary_3_pending`,`codes_secondary_3_pending_delete`,`codes_secondary_4`,`codes_secondary_4_pending`,`codes_secondary_4_pending_delete`,`codes_secondary_5`,`codes_secondary_5_pending`,`codes_secondary_5_pending_delete`,`location_last_encountered_on`,`location_last_known_location_longitude`,`location_last_known_location_latitude`,`profile_access_profile`,`profile_starts_on`,`profile_expires_on`,`device_update_handle`,`counters_configuration_counter`,`counters_primary_passcode_counter`,`counters_secondary_passcode_counter`,`updateValues_auto_relock_delay_seconds`,`updateValues_primary_passcode`,`updateValues_secondary_passcode_1`,`updateValues_secondary_passcode_2`,`updateValues_secondary_passcode_3`,`updateValues_secondary_passcode_4`,`updateValues_secondary_passcode_5`,`updateValues_delete_secondary_passcode_1`,`updateValues_delete_secondary_passcode_2`,`updateValues_delete_secondary_passcode_3`,`updateValues_delete_secondary_passcode_4`,`updateValues_delete_secondary_passcode_5`) SELECT `lock_identifier`,`lock_device_identifier`,`lock_name`,`lock_number`,`lock_customer_id`,`lock_sku`,`is_group_admin`,`access_start_time`,`access_end_time`,`lock_notes`,`key_value`,`key_profile`,`key_user_id`,`key_alias`,`key_product_invitation_id`,`key_expires_on`,`key_created_on`,`key_modified_on`,`device_info_is_favorite`,`device_info_created_on`,`device_info_modified_on`,`device_info_firmware_version`,`device_info_battery_level`,`device_info_temperature`,`device_info_tx_power`,`device_info_tx_interval`,`device_info_lock_mode`,`device_info_relock_time`,`device_info_relock_time_countdown`,`device_info_shackle_relock_time_countdown`,`device_info_pending_relock_time`,`device_info_lock_status`,`device_info_shackle_status`,`device_info_locker_mode`,`device_info_temporary_code`,`device_info_temporary_code_expiration`,`device_info_kms_created_on`,`device_info_kms_modified_on`,`device_info_last_unlocked`,`device_info_last_unlocked_shackle`,`device_info_memory_map_version`,`device_info_rssi_threshold`,`device_info_mac_address`,`device_info_authorized`,`device_info_updatableFirmwareVersion`,`counters_firmware`,`counters_public_config`,`counters_primary_code`,`counters_secondary_code`,`counters_measurement`,`codes_primary`,`codes_primary_pending`,`codes_secondary_1`,`codes_secondary_1_pending`,`codes_secondary_1_pending_delete`,`codes_secondary_2`,`codes_secondary_2_pending`,`codes_secondary_2_pending_delete`,`codes_secondary_3`,`codes_secondary_3_pending`,`codes_secondary_3_pending_delete`,`codes_secondary_4`,`codes_secondary_4_pending`,`codes_secondary_4_pending_delete`,`codes_secondary_5`,`codes_secondary_5_pending`,`codes_secondary_5_pending_delete`,`location_last_encountered_on`,`location_last_known_location_longitude`,`location_last_known_location_latitude`,`profile_access_profile`,`profile_starts_on`,`profile_expires_on`,`device_update_handle`,`counters_configuration_counter`,`counters_primary_passcode_counter`,`counters_secondary_passcode_counter`,`updateValues_auto_relock_delay_seconds`,`updateValues_primary_passcode`,`updateValues_secondary_passcode_1`,`updateValues_secondary_passcode_2`,`updateValues_secondary_passcode_3`,`updateValues_secondary_passcode_4`,`updateValues_secondary_passcode_5`,`updateValues_delete_secondary_passcode_1`,`updateValues_delete_secondary_passcode_2`,`updateValues_delete_secondary_passcode_3`,`updateValues_delete_secondary_passcode_4`,`updateValues_delete_secondary_passcode_5` FROM `locks`");
        // Dropping the source only after the copy keeps the data until it exists in `_new_locks`;
        // DROP TABLE also removes the old table's indexes.
        database.execSQL("DROP TABLE `locks`");
        // The rename fails while a table named `locks` still exists, so it must come after the
        // DROP.
        database.execSQL("ALTER TABLE `_new_locks` RENAME TO `locks`");
        // The old index went away with the dropped table, so it is built again on the renamed one
        // and orders lock_name under that column's NOCASE collation. IF NOT EXISTS turns the
        // statement into a no-op when an index with that name is already present.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_locks_lock_name` ON `locks` (`lock_name`)");
    }
}
