/*
 * Upgrades a Room database by one schema version per instance, with the constructor argument
 * choosing both the version pair and the SQL that migrate runs. Variant 0 rebuilds the locks table
 * by copying it into a new table, dropping the old one, renaming the copy and recreating its name
 * index. Any other value adds nullable permission columns to the authorization and
 * fellowship_customers tables. The instance keeps no state besides variant, so each instance
 * always runs the same branch.
 */
package app.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Room picks a migration by its start and end versions and calls migrate with the open database
 * when an upgrade crosses that step.
 */
public final class LockTableRebuildMigration extends Migration {

    // 1 selects the later schema step, anything else the earlier one
    public final int variant;
    /**
     * The version pair depends on whether variant equals 1, while migrate branches on whether it
     * equals 0. So variant 0 gives 205017 to 205018 with the rebuild, variant 1 gives 205039 to
     * 205040 with the column additions, and other values take the earlier pair with the column
     * additions.
     */
    public LockTableRebuildMigration(int variant) {
        // The super call must come first, so both versions are computed inline from the argument
        // rather than from the field; each pair spans exactly one version. For variant 1 both
        // conditions are false, giving super(205039, 205040).
        super(variant != 1 ? 205017 : 205039, variant != 1 ? 205018 : 205040);
        // Kept so migrate can choose its SQL later; being final, it fixes the branch for the life
        // of the instance.
        this.variant = variant;
    }

    /**
     * Statements run in the order written, and an SQL error from execSQL propagates out of
     * migrate, so the statements after it do not run.
     */
    @Override
    public final void migrate(SupportSQLiteDatabase it) {
        // Only 0 has its own case; 1 and every other value fall through to default.
        switch (variant) {
            case 0:
                // SQLite's ALTER TABLE cannot change an existing column's collation, constraints
                // or primary key, so a schema with lock_identifier as primary key and lock_name as
                // COLLATE NOCASE needs a new table. It is built under a temporary name so the old
                // locks table still exists to copy from. If a _new_locks table already exists, IF
                // NOT EXISTS leaves it as it is and the copy below goes into it.
                it.execSQL("CREATE TABLE IF NOT EXISTS `_new_locks` (`table_lock_id` INTEGER NOT NULL, `lock_identifier` INTEGER NOT NULL, `lock_device_identifier` TEXT NOT NULL, `lock_name` TEXT NOT NULL COLLATE NOCASE, `lock_number` TEXT NOT NULL, `lock_customer_id` INTEGER NOT NULL, `lock_sku` TEXT NOT NULL, `is_group_admin` INTEGER NOT NULL, `access_start_time` TEXT, `access_end_time` TEXT, `lock_notes` TEXT NOT NULL, `key_value` TEXT NOT NULL, `key_profile` TEXT NOT NULL, `key_user_id` TEXT NOT NULL, `key_alias` INTEGER NOT NULL, `key_product_invitation_id` TEXT NOT NULL, `key_expires_on` TEXT NOT NULL, `key_created_on` TEXT NOT NULL, `key_modified_on` TEXT NOT NULL, `device_info_is_favorite` INTEGER NOT NULL, `device_info_created_on` TEXT NOT NULL, `device_info_modified_on` TEXT NOT NULL, `device_info_firmware_version` INTEGER NOT NULL, `device_info_battery_level` INTEGER NOT NULL, `device_info_temperature` INTEGER NOT NULL, `device_info_tx_power` INTEGER NOT NULL, `device_info_tx_interval` INTEGER NOT NULL, `device_info_lock_mode` INTEGER NOT NULL, `device_info_relock_time` INTEGER NOT NULL, `device_info_relock_time_countdown` INTEGER, `device_info_shackle_relock_time_countdown` INTEGER, `device_info_pending_relock_time` INTEGER, `device_info_lock_status` INTEGER NOT NULL, `device_info_shackle_status` INTEGER NOT NULL, `device_info_locker_mode` INTEGER NOT NULL, `device_info_temporary_code` TEXT NOT NULL, `device_info_temporary_code_expiration` TEXT NOT NULL, `device_info_kms_created_on` TEXT NOT NULL, `device_info_kms_modified_on` TEXT NOT NULL, `device_info_last_unlocked` INTEGER NOT NULL, `device_info_last_unlocked_shackle` INTEGER NOT NULL, `device_info_memory_map_version` INTEGER NOT NULL, `device_info_rssi_threshold` TEXT NOT NULL, `device_info_mac_address` TEXT NOT NULL, `device_info_authorized` INTEGER NOT NULL, `device_info_updatableFirmwareVersion` INTEGER, `counters_firmware` INTEGER NOT NULL, `counters_public_config` INTEGER NOT NULL, `counters_primary_code` INTEGER NOT NULL, `counters_secondary_code` INTEGER NOT NULL, `counters_measurement` INTEGER NOT NULL, `codes_primary` TEXT NOT NULL, `codes_primary_pending` TEXT, `codes_secondary_1` TEXT, `codes_secondary_1_pending` TEXT, `codes_secondary_1_pending_delete` INTEGER NOT NULL, `codes_secondary_2` TEXT, `codes_secondary_2_pending` TEXT, `codes_secondary_2_pending_delete` INTEGER NOT NULL, `codes_secondary_3` TEXT, `codes_secondary_3_pending` TEXT, `codes_secondary_3_pending_delete` INTEGER NOT NULL, `codes_secondary_4` TEXT, `codes_secondary_4_pending` TEXT, `codes_secondary_4_pending_delete` INTEGER NOT NULL, `codes_secondary_5` TEXT, `codes_secondary_5_pending` TEXT, `codes_secondary_5_pending_delete` INTEGER NOT NULL, `location_last_encountered_on` TEXT, `location_last_known_location_longitude` REAL, `location_last_known_location_latitude` REAL, `profile_access_profile` TEXT, `profile_starts_on` TEXT NOT NULL, `profile_expires_on` TEXT NOT NULL, `device_update_handle` TEXT, `counters_configuration_counter` INTEGER, `counters_primary_passcode_counter` INTEGER, `counters_secondary_passcode_counter` INTEGER, `updateValues_auto_relock_delay_seconds` INTEGER, `updateValues_primary_passcode` TEXT, `updateValues_secondary_passcode_1` TEXT, `updateValues_secondary_passcode_2` TEXT, `updateValues_secondary_passcode_3` TEXT, `updateValues_secondary_passcode_4` TEXT, `updateValues_secondary_passcode_5` TEXT, `updateValues_delete_secondary_passcode_1` INTEGER, `updateValues_delete_secondary_passcode_2` INTEGER, `updateValues_delete_secondary_passcode_3` INTEGER, `updateValues_delete_secondary_passcode_4` INTEGER, `updateValues_delete_secondary_passcode_5` INTEGER, PRIMARY KEY(`lock_identifier`))");
                // Columns are matched by position between the INSERT list and the SELECT list, so
                // both lists must stay in the same order when either is edited. Every old row
                // passes through the new constraints: this plain INSERT has no conflict clause, so
                // a NULL in a column now declared NOT NULL, or two rows sharing a lock_identifier,
                // makes it fail.
                it.execSQL("INSERT INTO `_new_locks` (`table_lock_id`,`lock_identifier`,`lock_device_identifier`,`lock_name`,`lock_number`,`lock_customer_id`,`lock_sku`,`is_group_admin`,`access_start_time`,`access_end_time`,`lock_notes`,`key_value`,`key_profile`,`key_user_id`,`key_alias`,`key_product_invitation_id`,`key_expires_on`,`key_created_on`,`key_modified_on`,`device_info_is_favorite`,`device_info_created_on`,`device_info_modified_on`,`device_info_firmware_version`,`device_info_battery_level`,`device_info_temperature`,`device_info_tx_power`,`device_info_tx_interval`,`device_info_lock_mode`,`device_info_relock_time`,`device_info_relock_time_countdown`,`device_info_shackle_relock_time_countdown`,`device_info_pending_relock_time`,`device_info_lock_status`,`device_info_shackle_status`,`device_info_locker_mode`,`device_info_temporary_code`,`device_info_temporary_code_expiration`,`device_info_kms_created_on`,`device_info_kms_modified_on`,`device_info_last_unlocked`,`device_info_last_unlocked_shackle`,`device_info_memory_map_version`,`device_info_rssi_threshold`,`device_info_mac_address`,`device_info_authorized`,`device_info_updatableFirmwareVersion`,`counters_firmware`,`counters_public_config`,`counters_primary_code`,`counters_secondary_code`,`counters_measurement`,`codes_primary`,`codes_primary_pending`,`codes_secondary_1`,`codes_secondary_1_pending`,`codes_secondary_1_pending_delete`,`codes_secondary_2`,`codes_secondary_2_pending`,`codes_secondary_2_pending_delete`,`codes_secondary_3`,`codes_secondary_3_pending`,`codes_secondary_3_pending_delete`,`codes_secondary_4`,`codes_secondary_4_pending`,`codes_secondary_4_pending_delete`,`codes_secondary_5`,`codes_secondary_5_pending`,`codes_secondary_5_pending_delete`,`location_last_encountered_on`,`location_last_known_location_longitude`,`location_last_known_location_latitude`,`profile_access_profile`,`profile_starts_on`,`profile_expires_on`,`device_update_handle`,`counters_configuration_counter`,`counters_primary_passcode_counter`,`counters_secondary_passcode_counter`,`updateValues_auto_relock_delay_seconds`,`updateValues_primary_passcode`,`updateValues_secondary_passcode_1`,`updateValues_secondary_passcode_2`,`updateValues_secondary_passcode_3`,`updateValues_secondary_passcode_4`,`updateValues_secondary_passcode_5`,`updateValues_delete_secondary_passcode_1`,`updateValues_delete_secondary_passcode_2`,`updateValues_delete_secondary_passcode_3`,`updateValues_delete_secondary_passcode_4`,`updateValues_delete_secondary_passcode_5`) SELECT `table_lock_id`,`lock_identifier`,`lock_device_identifier`,`lock_name`,`lock_number`,`lock_customer_id`,`lock_sku`,`is_group_admin`,`access_start_time`,`access_end_time`,`lock_notes`,`key_value`,`key_profile`,`key_user_id`,`key_alias`,`key_product_invitation_id`,`key_expires_on`,`key_created_on`,`key_modified_on`,`device_info_is_favorite`,`device_info_created_on`,`device_info_modified_on`,`device_info_firmware_version`,`device_info_battery_level`,`device_info_temperature`,`device_info_tx_power`,`device_info_tx_interval`,`device_info_lock_mode`,`device_info_relock_time`,`device_info_relock_time_countdown`,`device_info_shackle_relock_time_countdown`,`device_info_pending_relock_time`,`device_info_lock_status`,`device_info_shackle_status`,`device_info_locker_mode`,`device_info_temporary_code`,`device_info_temporary_code_expiration`,`device_info_kms_created_on`,`device_info_kms_modified_on`,`device_info_last_unlocked`,`device_info_last_unlocked_shackle`,`device_info_memory_map_version`,`device_info_rssi_threshold`,`device_info_mac_address`,`device_info_authorized`,`device_info_updatableFirmwareVersion`,`counters_firmware`,`counters_public_config`,`counters_primary_code`,`counters_secondary_code`,`counters_measurement`,`codes_primary`,`codes_primary_pending`,`codes_secondary_1`,`codes_secondary_1_pending`,`codes_secondary_1_pending_delete`,`codes_secondary_2`,`codes_secondary_2_pending`,`codes_secondary_2_pending_delete`,`codes_secondary_3`,`codes_secondary_3_pending`,`codes_secondary_3_pending_delete`,`codes_secondary_4`,`codes_secondary_4_pending`,`codes_secondary_4_pending_delete`,`codes_secondary_5`,`codes_secondary_5_pending`,`codes_secondary_5_pending_delete`,`location_last_encountered_on`,`location_last_known_location_longitude`,`location_last_known_location_latitude`,`profile_access_profile`,`profile_starts_on`,`profile_expires_on`,`device_update_handle`,`counters_configuration_counter`,`counters_primary_passcode_counter`,`counters_secondary_passcode_counter`,`updateValues_auto_relock_delay_seconds`,`updateValues_primary_passcode`,`updateValues_secondary_passcode_1`,`updateValues_secondary_passcode_2`,`updateValues_secondary_passcode_3`,`updateValues_secondary_passcode_4`,`updateValues_secondary_passcode_5`,`updateValues_delete_secondary_passcode_1`,`updateValues_delete_secondary_passcode_2`,`updateValues_delete_secondary_passcode_3`,`updateValues_delete_secondary_passcode_4`,`updateValues_delete_secondary_passcode_5` FROM `locks`");
                // Must come after the copy, which reads from locks. Dropping the table also
                // removes its indexes, which is why the name index is created again below.
                it.execSQL("DROP TABLE `locks`");
                // Must follow the drop, since two tables cannot share a name; afterwards the
                // rebuilt table answers to the name the rest of the schema uses.
                it.execSQL("ALTER TABLE `_new_locks` RENAME TO `locks`");
                // Built on the renamed table, whose lock_name column now carries COLLATE NOCASE,
                // so the index orders and matches names without regard to case.
                it.execSQL("CREATE INDEX IF NOT EXISTS `index_locks_lock_name` ON `locks` (`lock_name`)");
                break;
            default:
                // Adding a column with DEFAULT NULL leaves every existing row NULL in that column,
                // so no backfill is needed. SQLite rejects adding a column name the table already
                // has, so this step cannot run twice on the same table.
                it.execSQL("ALTER TABLE `authorization` ADD COLUMN `can_edit_secondary_codes` INTEGER DEFAULT NULL");
                it.execSQL("ALTER TABLE `authorization` ADD COLUMN `can_edit_device_name` INTEGER DEFAULT NULL");
                // The same two columns go into fellowship_customers, so both tables gain matching
                // fields; the four statements do not depend on each other's order.
                it.execSQL("ALTER TABLE `fellowship_customers` ADD COLUMN `can_edit_secondary_codes` INTEGER DEFAULT NULL");
                it.execSQL("ALTER TABLE `fellowship_customers` ADD COLUMN `can_edit_device_name` INTEGER DEFAULT NULL");
                break;
        }
    }
}
