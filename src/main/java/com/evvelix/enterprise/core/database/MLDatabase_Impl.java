/*
 * Creates, checks and serves a local SQLite store through Room: twelve data tables plus Room's
 * master table, each kept as a fixed SQL statement and as a column-by-column description. Room
 * calls createOpenHelper once, and the anonymous delegate inside it then receives the helper's
 * create, open, migrate and validate events. The same twelve table names appear in
 * createInvalidationTracker, createAllTables, dropAllTables, clearAllTables and onValidateSchema,
 * so adding, renaming or removing a table means editing all five together. The DAO getters build
 * one object per DAO interface on first call and cache it in a volatile field, locking on the
 * database instance.
 */
package com.evvelix.enterprise.core.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.evvelix.enterprise.vaultenterprise.dao.LockDAO;
import com.evvelix.enterprise.vaultenterprise.dao.LockDAO_Impl;
import com.evvelix.enterprise.vaultenterprise.dao.LogDAO;
import com.evvelix.enterprise.vaultenterprise.dao.LogDAO_Impl;
import com.evvelix.enterprise.vaultenterprise.dao.AuthorizationDao;
import com.evvelix.enterprise.vaultenterprise.dao.AuthorizationDao_Impl;
import com.evvelix.enterprise.vaultenterprise.dao.GroupDAO;
import com.evvelix.enterprise.vaultenterprise.dao.GroupDAO_Impl;
import com.evvelix.enterprise.vaultenterprise.dao.DeviceGroupDAO;
import com.evvelix.enterprise.vaultenterprise.dao.DeviceGroupDAO_Impl;
import com.evvelix.enterprise.vaultenterprise.dao.DeviceShareInfosDAO;
import com.evvelix.enterprise.vaultenterprise.dao.DeviceShareInfosDAO_Impl;
import com.evvelix.enterprise.vaultenterprise.dao.PendingAckDAO;
import com.evvelix.enterprise.vaultenterprise.dao.PendingAckDAO_Impl;
import com.evvelix.enterprise.vaultenterprise.dao.RoleScheduleDAO;
import com.evvelix.enterprise.vaultenterprise.dao.RoleScheduleDAO_Impl;
import com.evvelix.enterprise.vaultenterprise.dao.FellowshipCustomerDAO;
import com.evvelix.enterprise.vaultenterprise.dao.FellowshipCustomerDAO_Impl;
import com.evvelix.enterprise.vaultenterprise.dao.CustomerSpaceDAO;
import com.evvelix.enterprise.vaultenterprise.dao.CustomerSpaceDAO_Impl;
import com.evvelix.enterprise.vaultenterprise.dao.UsersDao;
import com.evvelix.enterprise.vaultenterprise.dao.UsersDao_Impl;
import com.evvelix.enterprise.vaultenterprise.dao.GroupUserDAO;
import com.evvelix.enterprise.vaultenterprise.dao.GroupUserDAO_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.database.migrations.BridgesTableMigration;
import app.database.migrations.CustomerSpacesMigration;
import app.database.migrations.LockActivationCode;
import app.database.migrations.LockEncryptionKeyTimestamp;
import app.database.migrations.LockJamAndTamper;
import app.database.migrations.LockPendingTempCodeOffset;
import app.database.migrations.LockTableRebuildMigration;
import app.database.migrations.LockTempAccessCodeDuration;
import app.database.migrations.LockTempCodeConfig;
import app.database.migrations.LockTempCodeOffset;
import app.database.migrations.LocksTableRebuild;
import app.database.migrations.LogCodeNameMigration;
import app.database.migrations.LogDetailMigration;
import app.database.migrations.NicknameAndNotesMigration;
import app.database.migrations.UsersFavoriteMigration;
import app.database.migrations.UsersTableMigration;
import app.database.migrations.UsersUiNameMigration;

/**
 * Concrete database that Room's builder instantiates for the abstract MLDatabase. Each override
 * answers a question Room asks while building or opening the store: which tables to watch, how to
 * create and validate the schema, which converters and migrations exist, and how to wipe the data.
 * Beyond what RoomDatabase already holds, its only state is the twelve cached DAO fields declared
 * below, each filled at most once.
 */
public final class MLDatabase_Impl extends MLDatabase {

    /**
     * Room calls this once during initialisation to get the tracker that tells observers which
     * tables changed after a write transaction ends. Observers register by table name, and the
     * tracker only knows the names passed here, so a table created in createAllTables but left out
     * of this list can be written but never observed.
     */
    @Override // androidx.room.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        // The first empty map means no table has shadow tables, as full-text tables would, and the
        // second means no database views are declared, so the tracker maps only the plain table
        // names that follow.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // These twelve names must match the table names used by the CREATE, DROP and DELETE
        // statements below. A name spelled differently here would make writes to that table
        // invisible to anything observing it.
        return new InvalidationTracker(this, hashMap, hashMap2, "locks", "logs", "authorization", "site_groups", "device_groups", "device_share_infos", "pending_acks", "role_schedules", "fellowship_customers", "customer_spaces", "users", "user_groups");
    }

    /**
     * Wraps the schema callbacks in a RoomOpenHelper and asks the configured factory for the real
     * SQLite helper. Nothing is opened here; the delegate's methods run later, on the thread that
     * first asks for a readable or writable database, and they decide between create, migrate and
     * validate from the version stored in the file.
     */
    @Override // androidx.room.RoomDatabase
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The number given to the delegate is the schema version the helper records in the file. A
        // new file gets createAllTables then onCreate; an older stored version gets onPreMigrate,
        // the migrations, onValidateSchema and onPostMigrate; and every successful open ends with
        // onOpen.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(205055) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Every DEFAULT clause in this statement is also written as a default string in
                // the matching column description in onValidateSchema, and every column left
                // without NOT NULL has a false notNull flag there. Changing a type, nullability or
                // default here without the matching edit there makes validation fail and the open
                // throw after the next migration.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `locks` (`lock_identifier` INTEGER NOT NULL, `lock_device_identifier` TEXT NOT NULL, `lock_name` TEXT NOT NULL COLLATE NOCASE, `lock_number` TEXT NOT NULL, `lock_customer_id` INTEGER NOT NULL, `lock_sku` TEXT NOT NULL, `is_group_admin` INTEGER NOT NULL, `access_start_time` TEXT, `access_end_time` TEXT, `lock_notes` TEXT, `lock_temp_access_code_duration_seconds` INTEGER NOT NULL DEFAULT 14400, `lock_encryption_key_timestamp` TEXT, `activation_code` TEXT DEFAULT '', `lock_has_configurable_temp_code` INTEGER NOT NULL DEFAULT 0, `has_online_update_commands` INTEGER NOT NULL DEFAULT 0, `lock_critical_command_start_timestamp` TEXT, `key_value` TEXT NOT NULL, `key_profile` TEXT NOT NULL, `key_user_id` TEXT NOT NULL, `key_alias` INTEGER NOT NULL, `key_product_invitation_id` TEXT NOT NULL, `key_expires_on` TEXT NOT NULL, `key_created_on` TEXT NOT NULL, `key_modified_on` TEXT NOT NULL, `device_info_is_favorite` INTEGER NOT NULL, `device_info_created_on` TEXT NOT NULL, `device_info_modified_on` TEXT NOT NULL, `device_info_firmware_version` INTEGER NOT NULL, `device_info_battery_level` INTEGER NOT NULL, `device_info_temperature` INTEGER NOT NULL, `device_info_tx_power` INTEGER NOT NULL, `device_info_tx_interval` INTEGER NOT NULL, `device_info_lock_mode` INTEGER NOT NULL, `device_info_relock_time` INTEGER NOT NULL, `device_info_relock_ignores_door_sensor` INTEGER, `device_info_pending_relock_ignores_door_sensor` INTEGER, `device_info_relock_time_countdown` INTEGER, `device_info_shackle_relock_time_countdown` INTEGER, `device_info_pending_relock_time` INTEGER, `device_info_lock_status` INTEGER NOT NULL, `device_info_shackle_status` INTEGER NOT NULL, `device_info_locker_mode` INTEGER NOT NULL, `device_info_temporary_code` TEXT NOT NULL, `device_info_temporary_code_expiration` TEXT NOT NULL, `device_info_kms_created_on` TEXT NOT NULL, `device_info_kms_modified_on` TEXT NOT NULL, `device_info_last_unlocked` INTEGER NOT NULL, `device_info_last_unlocked_shackle` INTEGER NOT NULL, `device_info_memory_map_version` INTEGER NOT NULL, `device_info_rssi_threshold` TEXT NOT NULL, `device_info_mac_address` TEXT NOT NULL, `device_info_authorized` INTEGER NOT NULL, `device_info_updatableFirmwareVersion` INTEGER, `device_info_minimumFirmwareVersion` INTEGER, `device_info_is_jammed` INTEGER NOT NULL DEFAULT 0, `device_info_is_tampered` INTEGER NOT NULL DEFAULT 0, `counters_firmware` INTEGER NOT NULL, `counters_public_config` INTEGER NOT NULL, `counters_primary_code` INTEGER NOT NULL, `counters_secondary_code` INTEGER NOT NULL, `counters_measurement` INTEGER NOT NULL, `codes_primary` TEXT NOT NULL, `codes_primary_pending` TEXT, `codes_secondary_1` TEXT, `codes_secondary_1_pending` TEXT, `codes_secondary_1_pending_delete` INTEGER NOT NULL, `codes_secondary_2` TEXT, `codes_secondary_2_pending` TEXT, `codes_secondary_2_pending_delete` INTEGER NOT NULL, `codes_secondary_3` TEXT, `codes_secondary_3_pending` TEXT, `codes_secondary_3_pending_delete` INTEGER NOT NULL, `codes_secondary_4` TEXT, `codes_secondary_4_pending` TEXT, `codes_secondary_4_pending_delete` INTEGER NOT NULL, `codes_secondary_5` TEXT, `codes_secondary_5_pending` TEXT, `codes_secondary_5_pending_delete` INTEGER NOT NULL, `codes_nickname_primary` TEXT, `codes_nickname_secondary_1` TEXT, `codes_nickname_secondary_2` TEXT, `codes_nickname_secondary_3` TEXT, `codes_nickname_secondary_4` TEXT, `codes_nickname_secondary_5` TEXT, `codes_temp_code_interval` INTEGER, `codes_pending_code_interval` INTEGER, `codes_temp_code_offset_time` TEXT, `codes_temp_code_day_of_week` TEXT, `codes_temp_code_offset_time_pending` TEXT, `codes_temp_code_day_of_week_pending` TEXT, `location_last_encountered_on` TEXT, `location_last_known_location_longitude` REAL, `location_last_known_location_latitude` REAL, `profile_access_profile` TEXT, `profile_starts_on` TEXT NOT NULL, `profile_expires_on` TEXT NOT NULL, `profile_created_on` TEXT NOT NULL DEFAULT '1970-01-01T18:00Z', `profile_refresh_threshold_minutes` INTEGER NOT NULL DEFAULT 120, `device_update_handle` TEXT, `counters_configuration_counter` INTEGER, `counters_primary_passcode_counter` INTEGER, `counters_secondary_passcode_counter` INTEGER, `updateValues_auto_relock_delay_seconds` INTEGER, `updateValues_primary_passcode` TEXT, `updateValues_secondary_passcode_1` TEXT, `updateValues_secondary_passcode_2` TEXT, `updateValues_secondary_passcode_3` TEXT, `updateValues_secondary_passcode_4` TEXT, `updateValues_secondary_passcode_5` TEXT, `updateValues_delete_secondary_passcode_1` INTEGER, `updateValues_delete_secondary_passcode_2` INTEGER, `updateValues_delete_secondary_passcode_3` INTEGER, `updateValues_delete_secondary_passcode_4` INTEGER, `updateValues_delete_secondary_passcode_5` INTEGER, `updateValues_ignore_door_sensor` INTEGER, PRIMARY KEY(`lock_identifier`))");
                // The expected schema lists this index as non-unique and ascending on lock_name,
                // so two locks may share a name. The column's NOCASE collation is not part of the
                // expected column description, so validation does not compare it.
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_locks_lock_name` ON `locks` (`lock_name`)");
                // log_identifier alone is the key, so a second row with an existing identifier
                // violates the key unless the inserting statement resolves the conflict.
                // log_detail_text is the only column with a default, the empty string.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `logs` (`log_kms_device_id` TEXT NOT NULL, `log_identifier` INTEGER NOT NULL, `log_occurred_on` TEXT NOT NULL, `log_reported_on` TEXT NOT NULL, `log_event_type` INTEGER NOT NULL, `log_username` TEXT NOT NULL, `log_user_first_name` TEXT NOT NULL, `log_user_last_name` TEXT NOT NULL, `log_notes` TEXT NOT NULL, `log_detail_text` TEXT NOT NULL DEFAULT '', `group_id` INTEGER, `log_event_detail_valid_on` TEXT NOT NULL, `log_event_detail_expires_on` TEXT NOT NULL, `log_code_name` TEXT, PRIMARY KEY(`log_identifier`))");
                // The key is the text column authorization_user_name, so there is at most one row
                // per user name; table_authorization_id is an ordinary NOT NULL integer, not the
                // key. Most permission columns are nullable, apart from
                // has_sensitive_data_permission and user_info_admin.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `authorization` (`table_authorization_id` INTEGER NOT NULL, `authorization_token` TEXT NOT NULL, `authorization_expiration` TEXT NOT NULL, `authorization_user_name` TEXT NOT NULL, `authorization_reset_password` INTEGER NOT NULL, `authorization_show_tou` INTEGER NOT NULL, `authorization_persist_login` INTEGER NOT NULL, `authorization_created_at` TEXT NOT NULL, `sign_in_info_customer_account` TEXT NOT NULL, `sign_in_info_email` TEXT NOT NULL, `sign_in_info_password` TEXT NOT NULL, `customer_display_name` TEXT, `policy_minimum_length` INTEGER NOT NULL, `policy_maximum_length` INTEGER NOT NULL, `policy_upper_case` INTEGER NOT NULL, `policy_lower_case` INTEGER NOT NULL, `policy_digit` INTEGER NOT NULL, `policy_symbol` INTEGER NOT NULL, `user_info_first_name` TEXT NOT NULL, `user_info_last_name` TEXT NOT NULL, `user_info_email` TEXT NOT NULL, `user_info_admin` INTEGER NOT NULL, `has_sensitive_data_permission` INTEGER NOT NULL, `can_view_primary_code` INTEGER, `can_view_secondary_codes` INTEGER, `can_access_current_tac` INTEGER, `can_access_future_tac` INTEGER, `can_remove_lock_box_shackle` INTEGER, `can_edit_secondary_codes` INTEGER, `can_edit_device_name` INTEGER, `can_edit_device_notes` INTEGER, `can_add_existing_device_to_group` INTEGER, `customer_id` INTEGER NOT NULL, `user_id` INTEGER, `can_view_history` INTEGER, `aggressiveThresholdMinutes` INTEGER NOT NULL, `lazyThresholdMinutes` INTEGER NOT NULL, PRIMARY KEY(`authorization_user_name`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `site_groups` (`group_identifier` INTEGER NOT NULL, `group_name` TEXT NOT NULL, `user_is_member` INTEGER NOT NULL, `user_is_admin` INTEGER NOT NULL, `device_count` INTEGER NOT NULL, `user_count` INTEGER NOT NULL, PRIMARY KEY(`group_identifier`))");
                // The two-column key lets one lock appear in many groups but only once per group;
                // a row for a known pair clashes with the key. lock_device_name defaults to the
                // empty string when an insert omits it.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `device_groups` (`group_identifier` INTEGER NOT NULL, `lock_identifier` INTEGER NOT NULL, `lock_device_identifier` TEXT NOT NULL, `lock_device_name` TEXT NOT NULL DEFAULT '', `lock_model_number` TEXT, PRIMARY KEY(`group_identifier`, `lock_identifier`))");
                // With AUTOINCREMENT, SQLite never hands a deleted row's id to a new row; the
                // highest id given out is kept in sqlite_sequence. DELETE FROM in clearAllTables
                // does not reset that sequence, so ids keep growing after a wipe.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `device_share_infos` (`table_shareInfo_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `display_name` TEXT NOT NULL, `is_activated` INTEGER NOT NULL, `icon_path` TEXT NOT NULL, `lock_device_identifier` TEXT NOT NULL, `sharing_code` TEXT NOT NULL)");
                // Rows are keyed by their own increasing _id, not by device_identifier_number, and
                // nothing makes that number unique, so one device can have several pending rows.
                // The remaining columns use the same names and types as the matching nullable
                // columns of locks and are all nullable.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `pending_acks` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_identifier_number` INTEGER NOT NULL, `device_update_handle` TEXT, `counters_configuration_counter` INTEGER, `counters_primary_passcode_counter` INTEGER, `counters_secondary_passcode_counter` INTEGER, `updateValues_auto_relock_delay_seconds` INTEGER, `updateValues_primary_passcode` TEXT, `updateValues_secondary_passcode_1` TEXT, `updateValues_secondary_passcode_2` TEXT, `updateValues_secondary_passcode_3` TEXT, `updateValues_secondary_passcode_4` TEXT, `updateValues_secondary_passcode_5` TEXT, `updateValues_delete_secondary_passcode_1` INTEGER, `updateValues_delete_secondary_passcode_2` INTEGER, `updateValues_delete_secondary_passcode_3` INTEGER, `updateValues_delete_secondary_passcode_4` INTEGER, `updateValues_delete_secondary_passcode_5` INTEGER, `updateValues_ignore_door_sensor` INTEGER)");
                // Keyed by role and customerId together, so each customer holds at most one
                // schedule per role. The day flags, hours and minutes are plain NOT NULL integers
                // with no default, so an insert must supply every one of them.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `role_schedules` (`monday` INTEGER NOT NULL, `tuesday` INTEGER NOT NULL, `wednesday` INTEGER NOT NULL, `thursday` INTEGER NOT NULL, `friday` INTEGER NOT NULL, `saturday` INTEGER NOT NULL, `sunday` INTEGER NOT NULL, `start_hour` INTEGER NOT NULL, `start_minute` INTEGER NOT NULL, `end_hour` INTEGER NOT NULL, `end_minute` INTEGER NOT NULL, `is_primary_customer_schedule` INTEGER NOT NULL, `role` TEXT NOT NULL, `customerId` INTEGER NOT NULL, PRIMARY KEY(`role`, `customerId`))");
                // Only the two view-code permissions are NOT NULL; every other permission column
                // may hold NULL, which the model layer reads as absent rather than false.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `fellowship_customers` (`customer_id` INTEGER NOT NULL, `customer_name` TEXT NOT NULL, `can_view_primary_code` INTEGER NOT NULL, `can_view_secondary_code` INTEGER NOT NULL, `can_access_current_tac` INTEGER, `can_access_future_tac` INTEGER, `can_remove_lockbox_shackle` INTEGER, `can_view_history` INTEGER, `can_edit_secondary_codes` INTEGER, `can_edit_device_name` INTEGER, `can_edit_device_notes` INTEGER, `can_add_existing_device_to_group` INTEGER, PRIMARY KEY(`customer_id`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `customer_spaces` (`customerId` INTEGER NOT NULL, `customerName` TEXT NOT NULL, `customerUrlName` TEXT NOT NULL, `isUserOriginatingCustomer` INTEGER NOT NULL, `customerOwnerEmailAddress` TEXT, PRIMARY KEY(`customerId`))");
                // Keyed by the numeric id; username has no unique constraint, so two rows may
                // share it. uiName and isFavorite carry defaults, which rows added by an INSERT
                // that omits them take.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `users` (`username` TEXT NOT NULL, `id` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `fullName` TEXT, `isAdmin` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `endDate` TEXT, `credentialStatus` INTEGER NOT NULL, `isProtected` INTEGER NOT NULL, `customerId` INTEGER NOT NULL, `customerName` TEXT NOT NULL, `uiName` TEXT NOT NULL DEFAULT '', `isFavorite` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
                // The key pairs group and user, so a user appears once per group. is_org_admin
                // defaults to 0, while is_group_admin has no default and must be given on every
                // insert.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `user_groups` (`group_identifier` INTEGER NOT NULL, `user_identifier` INTEGER NOT NULL, `username` TEXT NOT NULL, `is_group_admin` INTEGER NOT NULL, `is_org_admin` INTEGER NOT NULL DEFAULT 0, `customer_id` INTEGER NOT NULL, `first_name` TEXT, `last_name` TEXT, `full_name` TEXT, PRIMARY KEY(`group_identifier`, `user_identifier`))");
                // Room keeps the schema identity in this one-row table and reads it back each time
                // the file is opened.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps a single row even when creation runs again
                // after a destructive rebuild. The stored hash must equal the first hash string
                // passed to RoomOpenHelper below; if it equals neither hash string on a later
                // open, Room refuses the file with an integrity error.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f01ce2cca7d1eedc09582e86837396f1')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `locks`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `logs`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `authorization`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `site_groups`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `device_groups`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `device_share_infos`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `pending_acks`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `role_schedules`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `fellowship_customers`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `customer_spaces`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `users`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `user_groups`");
                // Callbacks hear about the drop before the tables are recreated; the null check
                // covers a database built without any callbacks.
                if (MLDatabase_Impl.this.mCallbacks != null) {
                    Iterator it = MLDatabase_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (MLDatabase_Impl.this.mCallbacks != null) {
                    Iterator it = MLDatabase_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The connection is stored before the tracker is set up because the tracker's
                // bookkeeping is installed on it; the callbacks run last, so writes they make are
                // seen by observers.
                MLDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                MLDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (MLDatabase_Impl.this.mCallbacks != null) {
                    Iterator it = MLDatabase_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The capacity equals the number of puts that follow: the locks table has 115
                // columns, and every later table's map is sized the same way, for example 14 for
                // logs and 37 for authorization.
                HashMap hashMap = new HashMap(115);
                // The arguments are name, declared type, notNull, position in the primary key (0
                // for a non-key column), default value as SQL text, and the source the description
                // came from. Here lock_identifier is INTEGER, NOT NULL, the first and only key
                // column and has no default, matching PRIMARY KEY(`lock_identifier`) in
                // createAllTables.
                hashMap.put("lock_identifier", new TableInfo.Column("lock_identifier", "INTEGER", true, 1, null, 1));
                hashMap.put("lock_device_identifier", new TableInfo.Column("lock_device_identifier", "TEXT", true, 0, null, 1));
                hashMap.put("lock_name", new TableInfo.Column("lock_name", "TEXT", true, 0, null, 1));
                hashMap.put("lock_number", new TableInfo.Column("lock_number", "TEXT", true, 0, null, 1));
                hashMap.put("lock_customer_id", new TableInfo.Column("lock_customer_id", "INTEGER", true, 0, null, 1));
                hashMap.put("lock_sku", new TableInfo.Column("lock_sku", "TEXT", true, 0, null, 1));
                hashMap.put("is_group_admin", new TableInfo.Column("is_group_admin", "INTEGER", true, 0, null, 1));
                // A nullable column: notNull is false because the CREATE statement declares
                // access_start_time as plain TEXT, and position 0 marks it as outside the key.
                hashMap.put("access_start_time", new TableInfo.Column("access_start_time", "TEXT", false, 0, null, 1));
                hashMap.put("access_end_time", new TableInfo.Column("access_end_time", "TEXT", false, 0, null, 1));
                hashMap.put("lock_notes", new TableInfo.Column("lock_notes", "TEXT", false, 0, null, 1));
                // The default is kept as SQL text, so "14400" must read exactly as the DEFAULT
                // 14400 in the CREATE statement; a new value needs both places changed, and a
                // migration that sets a different default fails this check.
                hashMap.put("lock_temp_access_code_duration_seconds", new TableInfo.Column("lock_temp_access_code_duration_seconds", "INTEGER", true, 0, "14400", 1));
                hashMap.put("lock_encryption_key_timestamp", new TableInfo.Column("lock_encryption_key_timestamp", "TEXT", false, 0, null, 1));
                // The default string keeps its SQL quotes: "''" matches DEFAULT '' on a column
                // that also allows NULL, so notNull stays false while a default still exists.
                hashMap.put("activation_code", new TableInfo.Column("activation_code", "TEXT", false, 0, "''", 1));
                hashMap.put("lock_has_configurable_temp_code", new TableInfo.Column("lock_has_configurable_temp_code", "INTEGER", true, 0, "0", 1));
                hashMap.put("has_online_update_commands", new TableInfo.Column("has_online_update_commands", "INTEGER", true, 0, "0", 1));
                hashMap.put("lock_critical_command_start_timestamp", new TableInfo.Column("lock_critical_command_start_timestamp", "TEXT", false, 0, null, 1));
                hashMap.put("key_value", new TableInfo.Column("key_value", "TEXT", true, 0, null, 1));
                hashMap.put("key_profile", new TableInfo.Column("key_profile", "TEXT", true, 0, null, 1));
                hashMap.put("key_user_id", new TableInfo.Column("key_user_id", "TEXT", true, 0, null, 1));
                hashMap.put("key_alias", new TableInfo.Column("key_alias", "INTEGER", true, 0, null, 1));
                hashMap.put("key_product_invitation_id", new TableInfo.Column("key_product_invitation_id", "TEXT", true, 0, null, 1));
                hashMap.put("key_expires_on", new TableInfo.Column("key_expires_on", "TEXT", true, 0, null, 1));
                hashMap.put("key_created_on", new TableInfo.Column("key_created_on", "TEXT", true, 0, null, 1));
                hashMap.put("key_modified_on", new TableInfo.Column("key_modified_on", "TEXT", true, 0, null, 1));
                hashMap.put("device_info_is_favorite", new TableInfo.Column("device_info_is_favorite", "INTEGER", true, 0, null, 1));
                hashMap.put("device_info_created_on", new TableInfo.Column("device_info_created_on", "TEXT", true, 0, null, 1));
                hashMap.put("device_info_modified_on", new TableInfo.Column("device_info_modified_on", "TEXT", true, 0, null, 1));
                hashMap.put("device_info_firmware_version", new TableInfo.Column("device_info_firmware_version", "INTEGER", true, 0, null, 1));
                hashMap.put("device_info_battery_level", new TableInfo.Column("device_info_battery_level", "INTEGER", true, 0, null, 1));
                hashMap.put("device_info_temperature", new TableInfo.Column("device_info_temperature", "INTEGER", true, 0, null, 1));
                hashMap.put("device_info_tx_power", new TableInfo.Column("device_info_tx_power", "INTEGER", true, 0, null, 1));
                hashMap.put("device_info_tx_interval", new TableInfo.Column("device_info_tx_interval", "INTEGER", true, 0, null, 1));
                hashMap.put("device_info_lock_mode", new TableInfo.Column("device_info_lock_mode", "INTEGER", true, 0, null, 1));
                hashMap.put("device_info_relock_time", new TableInfo.Column("device_info_relock_time", "INTEGER", true, 0, null, 1));
                hashMap.put("device_info_relock_ignores_door_sensor", new TableInfo.Column("device_info_relock_ignores_door_sensor", "INTEGER", false, 0, null, 1));
                hashMap.put("device_info_pending_relock_ignores_door_sensor", new TableInfo.Column("device_info_pending_relock_ignores_door_sensor", "INTEGER", false, 0, null, 1));
                hashMap.put("device_info_relock_time_countdown", new TableInfo.Column("device_info_relock_time_countdown", "INTEGER", false, 0, null, 1));
                hashMap.put("device_info_shackle_relock_time_countdown", new TableInfo.Column("device_info_shackle_relock_time_countdown", "INTEGER", false, 0, null, 1));
                hashMap.put("device_info_pending_relock_time", new TableInfo.Column("device_info_pending_relock_time", "INTEGER", false, 0, null, 1));
                hashMap.put("device_info_lock_status", new TableInfo.Column("device_info_lock_status", "INTEGER", true, 0, null, 1));
                hashMap.put("device_info_shackle_status", new TableInfo.Column("device_info_shackle_status", "INTEGER", true, 0, null, 1));
                hashMap.put("device_info_locker_mode", new TableInfo.Column("device_info_locker_mode", "INTEGER", true, 0, null, 1));
                hashMap.put("device_info_temporary_code", new TableInfo.Column("device_info_temporary_code", "TEXT", true, 0, null, 1));
                hashMap.put("device_info_temporary_code_expiration", new TableInfo.Column("device_info_temporary_code_expiration", "TEXT", true, 0, null, 1));
                hashMap.put("device_info_kms_created_on", new TableInfo.Column("device_info_kms_created_on", "TEXT", true, 0, null, 1));
                hashMap.put("device_info_kms_modified_on", new TableInfo.Column("device_info_kms_modified_on", "TEXT", true, 0, null, 1));
                hashMap.put("device_info_last_unlocked", new TableInfo.Column("device_info_last_unlocked", "INTEGER", true, 0, null, 1));
                hashMap.put("device_info_last_unlocked_shackle", new TableInfo.Column("device_info_last_unlocked_shackle", "INTEGER", true, 0, null, 1));
                hashMap.put("device_info_memory_map_version", new TableInfo.Column("device_info_memory_map_version", "INTEGER", true, 0, null, 1));
                hashMap.put("device_info_rssi_threshold", new TableInfo.Column("device_info_rssi_threshold", "TEXT", true, 0, null, 1));
                hashMap.put("device_info_mac_address", new TableInfo.Column("device_info_mac_address", "TEXT", true, 0, null, 1));
                hashMap.put("device_info_authorized", new TableInfo.Column("device_info_authorized", "INTEGER", true, 0, null, 1));
                hashMap.put("device_info_updatableFirmwareVersion", new TableInfo.Column("device_info_updatableFirmwareVersion", "INTEGER", false, 0, null, 1));
                hashMap.put("device_info_minimumFirmwareVersion", new TableInfo.Column("device_info_minimumFirmwareVersion", "INTEGER", false, 0, null, 1));
                hashMap.put("device_info_is_jammed", new TableInfo.Column("device_info_is_jammed", "INTEGER", true, 0, "0", 1));
                hashMap.put("device_info_is_tampered", new TableInfo.Column("device_info_is_tampered", "INTEGER", true, 0, "0", 1));
                hashMap.put("counters_firmware", new TableInfo.Column("counters_firmware", "INTEGER", true, 0, null, 1));
                hashMap.put("counters_public_config", new TableInfo.Column("counters_public_config", "INTEGER", true, 0, null, 1));
                hashMap.put("counters_primary_code", new TableInfo.Column("counters_primary_code", "INTEGER", true, 0, null, 1));
                hashMap.put("counters_secondary_code", new TableInfo.Column("counters_secondary_code", "INTEGER", true, 0, null, 1));
                hashMap.put("counters_measurement", new TableInfo.Column("counters_measurement", "INTEGER", true, 0, null, 1));
                hashMap.put("codes_primary", new TableInfo.Column("codes_primary", "TEXT", true, 0, null, 1));
                hashMap.put("codes_primary_pending", new TableInfo.Column("codes_primary_pending", "TEXT", false, 0, null, 1));
                hashMap.put("codes_secondary_1", new TableInfo.Column("codes_secondary_1", "TEXT", false, 0, null, 1));
                hashMap.put("codes_secondary_1_pending", new TableInfo.Column("codes_secondary_1_pending", "TEXT", false, 0, null, 1));
                hashMap.put("codes_secondary_1_pending_delete", new TableInfo.Column("codes_secondary_1_pending_delete", "INTEGER", true, 0, null, 1));
                hashMap.put("codes_secondary_2", new TableInfo.Column("codes_secondary_2", "TEXT", false, 0, null, 1));
                hashMap.put("codes_secondary_2_pending", new TableInfo.Column("codes_secondary_2_pending", "TEXT", false, 0, null, 1));
                hashMap.put("codes_secondary_2_pending_delete", new TableInfo.Column("codes_secondary_2_pending_delete", "INTEGER", true, 0, null, 1));
                hashMap.put("codes_secondary_3", new TableInfo.Column("codes_secondary_3", "TEXT", false, 0, null, 1));
                hashMap.put("codes_secondary_3_pending", new TableInfo.Column("codes_secondary_3_pending", "TEXT", false, 0, null, 1));
                hashMap.put("codes_secondary_3_pending_delete", new TableInfo.Column("codes_secondary_3_pending_delete", "INTEGER", true, 0, null, 1));
                hashMap.put("codes_secondary_4", new TableInfo.Column("codes_secondary_4", "TEXT", false, 0, null, 1));
                hashMap.put("codes_secondary_4_pending", new TableInfo.Column("codes_secondary_4_pending", "TEXT", false, 0, null, 1));
                hashMap.put("codes_secondary_4_pending_delete", new TableInfo.Column("codes_secondary_4_pending_delete", "INTEGER", true, 0, null, 1));
                hashMap.put("codes_secondary_5", new TableInfo.Column("codes_secondary_5", "TEXT", false, 0, null, 1));
                hashMap.put("codes_secondary_5_pending", new TableInfo.Column("codes_secondary_5_pending", "TEXT", false, 0, null, 1));
                hashMap.put("codes_secondary_5_pending_delete", new TableInfo.Column("codes_secondary_5_pending_delete", "INTEGER", true, 0, null, 1));
                hashMap.put("codes_nickname_primary", new TableInfo.Column("codes_nickname_primary", "TEXT", false, 0, null, 1));
                hashMap.put("codes_nickname_secondary_1", new TableInfo.Column("codes_nickname_secondary_1", "TEXT", false, 0, null, 1));
                hashMap.put("codes_nickname_secondary_2", new TableInfo.Column("codes_nickname_secondary_2", "TEXT", false, 0, null, 1));
                hashMap.put("codes_nickname_secondary_3", new TableInfo.Column("codes_nickname_secondary_3", "TEXT", false, 0, null, 1));
                hashMap.put("codes_nickname_secondary_4", new TableInfo.Column("codes_nickname_secondary_4", "TEXT", false, 0, null, 1));
                hashMap.put("codes_nickname_secondary_5", new TableInfo.Column("codes_nickname_secondary_5", "TEXT", false, 0, null, 1));
                hashMap.put("codes_temp_code_interval", new TableInfo.Column("codes_temp_code_interval", "INTEGER", false, 0, null, 1));
                hashMap.put("codes_pending_code_interval", new TableInfo.Column("codes_pending_code_interval", "INTEGER", false, 0, null, 1));
                hashMap.put("codes_temp_code_offset_time", new TableInfo.Column("codes_temp_code_offset_time", "TEXT", false, 0, null, 1));
                hashMap.put("codes_temp_code_day_of_week", new TableInfo.Column("codes_temp_code_day_of_week", "TEXT", false, 0, null, 1));
                hashMap.put("codes_temp_code_offset_time_pending", new TableInfo.Column("codes_temp_code_offset_time_pending", "TEXT", false, 0, null, 1));
                hashMap.put("codes_temp_code_day_of_week_pending", new TableInfo.Column("codes_temp_code_day_of_week_pending", "TEXT", false, 0, null, 1));
                hashMap.put("location_last_encountered_on", new TableInfo.Column("location_last_encountered_on", "TEXT", false, 0, null, 1));
                hashMap.put("location_last_known_location_longitude", new TableInfo.Column("location_last_known_location_longitude", "REAL", false, 0, null, 1));
                hashMap.put("location_last_known_location_latitude", new TableInfo.Column("location_last_known_location_latitude", "REAL", false, 0, null, 1));
                hashMap.put("profile_access_profile", new TableInfo.Column("profile_access_profile", "TEXT", false, 0, null, 1));
                hashMap.put("profile_starts_on", new TableInfo.Column("profile_starts_on", "TEXT", true, 0, null, 1));
                hashMap.put("profile_expires_on", new TableInfo.Column("profile_expires_on", "TEXT", true, 0, null, 1));
                // This default is a quoted text literal, quotes included, and must match the
                // CREATE statement character for character.
                hashMap.put("profile_created_on", new TableInfo.Column("profile_created_on", "TEXT", true, 0, "'1970-01-01T18:00Z'", 1));
                hashMap.put("profile_refresh_threshold_minutes", new TableInfo.Column("profile_refresh_threshold_minutes", "INTEGER", true, 0, "120", 1));
                hashMap.put("device_update_handle", new TableInfo.Column("device_update_handle", "TEXT", false, 0, null, 1));
                hashMap.put("counters_configuration_counter", new TableInfo.Column("counters_configuration_counter", "INTEGER", false, 0, null, 1));
                hashMap.put("counters_primary_passcode_counter", new TableInfo.Column("counters_primary_passcode_counter", "INTEGER", false, 0, null, 1));
                hashMap.put("counters_secondary_passcode_counter", new TableInfo.Column("counters_secondary_passcode_counter", "INTEGER", false, 0, null, 1));
                hashMap.put("updateValues_auto_relock_delay_seconds", new TableInfo.Column("updateValues_auto_relock_delay_seconds", "INTEGER", false, 0, null, 1));
                hashMap.put("updateValues_primary_passcode", new TableInfo.Column("updateValues_primary_passcode", "TEXT", false, 0, null, 1));
                hashMap.put("updateValues_secondary_passcode_1", new TableInfo.Column("updateValues_secondary_passcode_1", "TEXT", false, 0, null, 1));
                hashMap.put("updateValues_secondary_passcode_2", new TableInfo.Column("updateValues_secondary_passcode_2", "TEXT", false, 0, null, 1));
                hashMap.put("updateValues_secondary_passcode_3", new TableInfo.Column("updateValues_secondary_passcode_3", "TEXT", false, 0, null, 1));
                hashMap.put("updateValues_secondary_passcode_4", new TableInfo.Column("updateValues_secondary_passcode_4", "TEXT", false, 0, null, 1));
                hashMap.put("updateValues_secondary_passcode_5", new TableInfo.Column("updateValues_secondary_passcode_5", "TEXT", false, 0, null, 1));
                hashMap.put("updateValues_delete_secondary_passcode_1", new TableInfo.Column("updateValues_delete_secondary_passcode_1", "INTEGER", false, 0, null, 1));
                hashMap.put("updateValues_delete_secondary_passcode_2", new TableInfo.Column("updateValues_delete_secondary_passcode_2", "INTEGER", false, 0, null, 1));
                hashMap.put("updateValues_delete_secondary_passcode_3", new TableInfo.Column("updateValues_delete_secondary_passcode_3", "INTEGER", false, 0, null, 1));
                hashMap.put("updateValues_delete_secondary_passcode_4", new TableInfo.Column("updateValues_delete_secondary_passcode_4", "INTEGER", false, 0, null, 1));
                hashMap.put("updateValues_delete_secondary_passcode_5", new TableInfo.Column("updateValues_delete_secondary_passcode_5", "INTEGER", false, 0, null, 1));
                hashMap.put("updateValues_ignore_door_sensor", new TableInfo.Column("updateValues_ignore_door_sensor", "INTEGER", false, 0, null, 1));
                // The first set is the expected foreign keys and is empty, so no relation between
                // tables is enforced by SQLite. Columns such as group_identifier or customer_id
                // that repeat across tables are matched only by the code using them.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(1);
                // The expected index holds the name, the unique flag, the column list and the sort
                // order; it mirrors the CREATE INDEX statement, and renaming the index or making
                // it unique fails validation.
                hashSet2.add(new TableInfo.Index("index_locks_lock_name", false, Arrays.asList("lock_name"), Arrays.asList("ASC")));
                TableInfo tableInfo = new TableInfo("locks", hashMap, hashSet, hashSet2);
                // Reads the live columns, foreign keys and indices of the table from the open
                // file, as it stands after any migration just run.
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "locks");
                // Equality compares the table name, every column description and the foreign keys,
                // and the indices as well when both sides carry them; any difference in one column
                // is enough to fail.
                if (!tableInfo.equals(read)) {
                    // The message names the table and its model class and prints the expected and
                    // found descriptions, which is the quickest way to see which column a
                    // migration got wrong.
                    return new RoomOpenHelper.ValidationResult(false, "locks(com.evvelix.enterprise.core.model.Lock).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                // The logs map holds its 14 columns; log_identifier is the sole key column and
                // log_detail_text carries the empty-string default.
                HashMap hashMap2 = new HashMap(14);
                hashMap2.put("log_kms_device_id", new TableInfo.Column("log_kms_device_id", "TEXT", true, 0, null, 1));
                hashMap2.put("log_identifier", new TableInfo.Column("log_identifier", "INTEGER", true, 1, null, 1));
                hashMap2.put("log_occurred_on", new TableInfo.Column("log_occurred_on", "TEXT", true, 0, null, 1));
                hashMap2.put("log_reported_on", new TableInfo.Column("log_reported_on", "TEXT", true, 0, null, 1));
                hashMap2.put("log_event_type", new TableInfo.Column("log_event_type", "INTEGER", true, 0, null, 1));
                hashMap2.put("log_username", new TableInfo.Column("log_username", "TEXT", true, 0, null, 1));
                hashMap2.put("log_user_first_name", new TableInfo.Column("log_user_first_name", "TEXT", true, 0, null, 1));
                hashMap2.put("log_user_last_name", new TableInfo.Column("log_user_last_name", "TEXT", true, 0, null, 1));
                hashMap2.put("log_notes", new TableInfo.Column("log_notes", "TEXT", true, 0, null, 1));
                hashMap2.put("log_detail_text", new TableInfo.Column("log_detail_text", "TEXT", true, 0, "''", 1));
                hashMap2.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, 1));
                hashMap2.put("log_event_detail_valid_on", new TableInfo.Column("log_event_detail_valid_on", "TEXT", true, 0, null, 1));
                hashMap2.put("log_event_detail_expires_on", new TableInfo.Column("log_event_detail_expires_on", "TEXT", true, 0, null, 1));
                hashMap2.put("log_code_name", new TableInfo.Column("log_code_name", "TEXT", false, 0, null, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                TableInfo tableInfo2 = new TableInfo("logs", hashMap2, hashSet3, hashSet4);
                TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "logs");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, "logs(com.evvelix.enterprise.core.model.Log).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                // The authorization description holds 37 columns, and most permission flags have
                // notNull false to match the nullable declarations.
                HashMap hashMap3 = new HashMap(37);
                hashMap3.put("table_authorization_id", new TableInfo.Column("table_authorization_id", "INTEGER", true, 0, null, 1));
                hashMap3.put("authorization_token", new TableInfo.Column("authorization_token", "TEXT", true, 0, null, 1));
                hashMap3.put("authorization_expiration", new TableInfo.Column("authorization_expiration", "TEXT", true, 0, null, 1));
                // Key position 1 falls on a TEXT column here, unlike the other tables, whose keys
                // are integers.
                hashMap3.put("authorization_user_name", new TableInfo.Column("authorization_user_name", "TEXT", true, 1, null, 1));
                hashMap3.put("authorization_reset_password", new TableInfo.Column("authorization_reset_password", "INTEGER", true, 0, null, 1));
                hashMap3.put("authorization_show_tou", new TableInfo.Column("authorization_show_tou", "INTEGER", true, 0, null, 1));
                hashMap3.put("authorization_persist_login", new TableInfo.Column("authorization_persist_login", "INTEGER", true, 0, null, 1));
                hashMap3.put("authorization_created_at", new TableInfo.Column("authorization_created_at", "TEXT", true, 0, null, 1));
                hashMap3.put("sign_in_info_customer_account", new TableInfo.Column("sign_in_info_customer_account", "TEXT", true, 0, null, 1));
                hashMap3.put("sign_in_info_email", new TableInfo.Column("sign_in_info_email", "TEXT", true, 0, null, 1));
                hashMap3.put("sign_in_info_password", new TableInfo.Column("sign_in_info_password", "TEXT", true, 0, null, 1));
                hashMap3.put("customer_display_name", new TableInfo.Column("customer_display_name", "TEXT", false, 0, null, 1));
                hashMap3.put("policy_minimum_length", new TableInfo.Column("policy_minimum_length", "INTEGER", true, 0, null, 1));
                hashMap3.put("policy_maximum_length", new TableInfo.Column("policy_maximum_length", "INTEGER", true, 0, null, 1));
                hashMap3.put("policy_upper_case", new TableInfo.Column("policy_upper_case", "INTEGER", true, 0, null, 1));
                hashMap3.put("policy_lower_case", new TableInfo.Column("policy_lower_case", "INTEGER", true, 0, null, 1));
                hashMap3.put("policy_digit", new TableInfo.Column("policy_digit", "INTEGER", true, 0, null, 1));
                hashMap3.put("policy_symbol", new TableInfo.Column("policy_symbol", "INTEGER", true, 0, null, 1));
                hashMap3.put("user_info_first_name", new TableInfo.Column("user_info_first_name", "TEXT", true, 0, null, 1));
                hashMap3.put("user_info_last_name", new TableInfo.Column("user_info_last_name", "TEXT", true, 0, null, 1));
                hashMap3.put("user_info_email", new TableInfo.Column("user_info_email", "TEXT", true, 0, null, 1));
                hashMap3.put("user_info_admin", new TableInfo.Column("user_info_admin", "INTEGER", true, 0, null, 1));
                hashMap3.put("has_sensitive_data_permission", new TableInfo.Column("has_sensitive_data_permission", "INTEGER", true, 0, null, 1));
                hashMap3.put("can_view_primary_code", new TableInfo.Column("can_view_primary_code", "INTEGER", false, 0, null, 1));
                hashMap3.put("can_view_secondary_codes", new TableInfo.Column("can_view_secondary_codes", "INTEGER", false, 0, null, 1));
                hashMap3.put("can_access_current_tac", new TableInfo.Column("can_access_current_tac", "INTEGER", false, 0, null, 1));
                hashMap3.put("can_access_future_tac", new TableInfo.Column("can_access_future_tac", "INTEGER", false, 0, null, 1));
                hashMap3.put("can_remove_lock_box_shackle", new TableInfo.Column("can_remove_lock_box_shackle", "INTEGER", false, 0, null, 1));
                hashMap3.put("can_edit_secondary_codes", new TableInfo.Column("can_edit_secondary_codes", "INTEGER", false, 0, null, 1));
                hashMap3.put("can_edit_device_name", new TableInfo.Column("can_edit_device_name", "INTEGER", false, 0, null, 1));
                hashMap3.put("can_edit_device_notes", new TableInfo.Column("can_edit_device_notes", "INTEGER", false, 0, null, 1));
                hashMap3.put("can_add_existing_device_to_group", new TableInfo.Column("can_add_existing_device_to_group", "INTEGER", false, 0, null, 1));
                hashMap3.put("customer_id", new TableInfo.Column("customer_id", "INTEGER", true, 0, null, 1));
                hashMap3.put("user_id", new TableInfo.Column("user_id", "INTEGER", false, 0, null, 1));
                hashMap3.put("can_view_history", new TableInfo.Column("can_view_history", "INTEGER", false, 0, null, 1));
                hashMap3.put("aggressiveThresholdMinutes", new TableInfo.Column("aggressiveThresholdMinutes", "INTEGER", true, 0, null, 1));
                hashMap3.put("lazyThresholdMinutes", new TableInfo.Column("lazyThresholdMinutes", "INTEGER", true, 0, null, 1));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                TableInfo tableInfo3 = new TableInfo("authorization", hashMap3, hashSet5, hashSet6);
                TableInfo read3 = TableInfo.read(supportSQLiteDatabase, "authorization");
                if (!tableInfo3.equals(read3)) {
                    return new RoomOpenHelper.ValidationResult(false, "authorization(com.evvelix.enterprise.core.model.Authorization).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
                }
                // site_groups: six NOT NULL columns keyed by group_identifier, with no defaults
                // anywhere.
                HashMap hashMap4 = new HashMap(6);
                hashMap4.put("group_identifier", new TableInfo.Column("group_identifier", "INTEGER", true, 1, null, 1));
                hashMap4.put("group_name", new TableInfo.Column("group_name", "TEXT", true, 0, null, 1));
                hashMap4.put("user_is_member", new TableInfo.Column("user_is_member", "INTEGER", true, 0, null, 1));
                hashMap4.put("user_is_admin", new TableInfo.Column("user_is_admin", "INTEGER", true, 0, null, 1));
                hashMap4.put("device_count", new TableInfo.Column("device_count", "INTEGER", true, 0, null, 1));
                hashMap4.put("user_count", new TableInfo.Column("user_count", "INTEGER", true, 0, null, 1));
                HashSet hashSet7 = new HashSet(0);
                HashSet hashSet8 = new HashSet(0);
                TableInfo tableInfo4 = new TableInfo("site_groups", hashMap4, hashSet7, hashSet8);
                TableInfo read4 = TableInfo.read(supportSQLiteDatabase, "site_groups");
                if (!tableInfo4.equals(read4)) {
                    return new RoomOpenHelper.ValidationResult(false, "site_groups(com.evvelix.enterprise.core.model.Group).\n Expected:\n" + tableInfo4 + "\n Found:\n" + read4);
                }
                // Positions 1 and 2 give the column order inside PRIMARY KEY(`group_identifier`,
                // `lock_identifier`); a key declared in the other order would read back with
                // swapped positions and fail.
                HashMap hashMap5 = new HashMap(5);
                hashMap5.put("group_identifier", new TableInfo.Column("group_identifier", "INTEGER", true, 1, null, 1));
                hashMap5.put("lock_identifier", new TableInfo.Column("lock_identifier", "INTEGER", true, 2, null, 1));
                hashMap5.put("lock_device_identifier", new TableInfo.Column("lock_device_identifier", "TEXT", true, 0, null, 1));
                hashMap5.put("lock_device_name", new TableInfo.Column("lock_device_name", "TEXT", true, 0, "''", 1));
                hashMap5.put("lock_model_number", new TableInfo.Column("lock_model_number", "TEXT", false, 0, null, 1));
                HashSet hashSet9 = new HashSet(0);
                HashSet hashSet10 = new HashSet(0);
                TableInfo tableInfo5 = new TableInfo("device_groups", hashMap5, hashSet9, hashSet10);
                TableInfo read5 = TableInfo.read(supportSQLiteDatabase, "device_groups");
                if (!tableInfo5.equals(read5)) {
                    return new RoomOpenHelper.ValidationResult(false, "device_groups(com.evvelix.enterprise.core.model.DeviceGroup).\n Expected:\n" + tableInfo5 + "\n Found:\n" + read5);
                }
                // The AUTOINCREMENT key reads back as an ordinary integer key at position 1, so
                // the keyword itself is not compared.
                HashMap hashMap6 = new HashMap(6);
                hashMap6.put("table_shareInfo_id", new TableInfo.Column("table_shareInfo_id", "INTEGER", true, 1, null, 1));
                hashMap6.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, null, 1));
                hashMap6.put("is_activated", new TableInfo.Column("is_activated", "INTEGER", true, 0, null, 1));
                hashMap6.put("icon_path", new TableInfo.Column("icon_path", "TEXT", true, 0, null, 1));
                hashMap6.put("lock_device_identifier", new TableInfo.Column("lock_device_identifier", "TEXT", true, 0, null, 1));
                hashMap6.put("sharing_code", new TableInfo.Column("sharing_code", "TEXT", true, 0, null, 1));
                HashSet hashSet11 = new HashSet(0);
                HashSet hashSet12 = new HashSet(0);
                TableInfo tableInfo6 = new TableInfo("device_share_infos", hashMap6, hashSet11, hashSet12);
                TableInfo read6 = TableInfo.read(supportSQLiteDatabase, "device_share_infos");
                if (!tableInfo6.equals(read6)) {
                    return new RoomOpenHelper.ValidationResult(false, "device_share_infos(com.evvelix.enterprise.core.model.DeviceShareInfos).\n Expected:\n" + tableInfo6 + "\n Found:\n" + read6);
                }
                // The pending_acks description has 19 columns; all but _id and
                // device_identifier_number are nullable, matching the CREATE statement.
                HashMap hashMap7 = new HashMap(19);
                hashMap7.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                hashMap7.put("device_identifier_number", new TableInfo.Column("device_identifier_number", "INTEGER", true, 0, null, 1));
                hashMap7.put("device_update_handle", new TableInfo.Column("device_update_handle", "TEXT", false, 0, null, 1));
                hashMap7.put("counters_configuration_counter", new TableInfo.Column("counters_configuration_counter", "INTEGER", false, 0, null, 1));
                hashMap7.put("counters_primary_passcode_counter", new TableInfo.Column("counters_primary_passcode_counter", "INTEGER", false, 0, null, 1));
                hashMap7.put("counters_secondary_passcode_counter", new TableInfo.Column("counters_secondary_passcode_counter", "INTEGER", false, 0, null, 1));
                hashMap7.put("updateValues_auto_relock_delay_seconds", new TableInfo.Column("updateValues_auto_relock_delay_seconds", "INTEGER", false, 0, null, 1));
                hashMap7.put("updateValues_primary_passcode", new TableInfo.Column("updateValues_primary_passcode", "TEXT", false, 0, null, 1));
                hashMap7.put("updateValues_secondary_passcode_1", new TableInfo.Column("updateValues_secondary_passcode_1", "TEXT", false, 0, null, 1));
                hashMap7.put("updateValues_secondary_passcode_2", new TableInfo.Column("updateValues_secondary_passcode_2", "TEXT", false, 0, null, 1));
                hashMap7.put("updateValues_secondary_passcode_3", new TableInfo.Column("updateValues_secondary_passcode_3", "TEXT", false, 0, null, 1));
                hashMap7.put("updateValues_secondary_passcode_4", new TableInfo.Column("updateValues_secondary_passcode_4", "TEXT", false, 0, null, 1));
                hashMap7.put("updateValues_secondary_passcode_5", new TableInfo.Column("updateValues_secondary_passcode_5", "TEXT", false, 0, null, 1));
                hashMap7.put("updateValues_delete_secondary_passcode_1", new TableInfo.Column("updateValues_delete_secondary_passcode_1", "INTEGER", false, 0, null, 1));
                hashMap7.put("updateValues_delete_secondary_passcode_2", new TableInfo.Column("updateValues_delete_secondary_passcode_2", "INTEGER", false, 0, null, 1));
                hashMap7.put("updateValues_delete_secondary_passcode_3", new TableInfo.Column("updateValues_delete_secondary_passcode_3", "INTEGER", false, 0, null, 1));
                hashMap7.put("updateValues_delete_secondary_passcode_4", new TableInfo.Column("updateValues_delete_secondary_passcode_4", "INTEGER", false, 0, null, 1));
                hashMap7.put("updateValues_delete_secondary_passcode_5", new TableInfo.Column("updateValues_delete_secondary_passcode_5", "INTEGER", false, 0, null, 1));
                hashMap7.put("updateValues_ignore_door_sensor", new TableInfo.Column("updateValues_ignore_door_sensor", "INTEGER", false, 0, null, 1));
                HashSet hashSet13 = new HashSet(0);
                HashSet hashSet14 = new HashSet(0);
                TableInfo tableInfo7 = new TableInfo("pending_acks", hashMap7, hashSet13, hashSet14);
                TableInfo read7 = TableInfo.read(supportSQLiteDatabase, "pending_acks");
                if (!tableInfo7.equals(read7)) {
                    return new RoomOpenHelper.ValidationResult(false, "pending_acks(com.evvelix.enterprise.core.model.PendingAck).\n Expected:\n" + tableInfo7 + "\n Found:\n" + read7);
                }
                // Although role and customerId are put last, their key positions 1 and 2 follow
                // the PRIMARY KEY clause, not the order of the puts.
                HashMap hashMap8 = new HashMap(14);
                hashMap8.put("monday", new TableInfo.Column("monday", "INTEGER", true, 0, null, 1));
                hashMap8.put("tuesday", new TableInfo.Column("tuesday", "INTEGER", true, 0, null, 1));
                hashMap8.put("wednesday", new TableInfo.Column("wednesday", "INTEGER", true, 0, null, 1));
                hashMap8.put("thursday", new TableInfo.Column("thursday", "INTEGER", true, 0, null, 1));
                hashMap8.put("friday", new TableInfo.Column("friday", "INTEGER", true, 0, null, 1));
                hashMap8.put("saturday", new TableInfo.Column("saturday", "INTEGER", true, 0, null, 1));
                hashMap8.put("sunday", new TableInfo.Column("sunday", "INTEGER", true, 0, null, 1));
                hashMap8.put("start_hour", new TableInfo.Column("start_hour", "INTEGER", true, 0, null, 1));
                hashMap8.put("start_minute", new TableInfo.Column("start_minute", "INTEGER", true, 0, null, 1));
                hashMap8.put("end_hour", new TableInfo.Column("end_hour", "INTEGER", true, 0, null, 1));
                hashMap8.put("end_minute", new TableInfo.Column("end_minute", "INTEGER", true, 0, null, 1));
                hashMap8.put("is_primary_customer_schedule", new TableInfo.Column("is_primary_customer_schedule", "INTEGER", true, 0, null, 1));
                hashMap8.put("role", new TableInfo.Column("role", "TEXT", true, 1, null, 1));
                hashMap8.put("customerId", new TableInfo.Column("customerId", "INTEGER", true, 2, null, 1));
                HashSet hashSet15 = new HashSet(0);
                HashSet hashSet16 = new HashSet(0);
                TableInfo tableInfo8 = new TableInfo("role_schedules", hashMap8, hashSet15, hashSet16);
                TableInfo read8 = TableInfo.read(supportSQLiteDatabase, "role_schedules");
                if (!tableInfo8.equals(read8)) {
                    return new RoomOpenHelper.ValidationResult(false, "role_schedules(com.evvelix.enterprise.core.model.RoleSchedule).\n Expected:\n" + tableInfo8 + "\n Found:\n" + read8);
                }
                // Only can_view_primary_code and can_view_secondary_code are NOT NULL in this
                // table, whereas the same permissions are nullable in authorization.
                HashMap hashMap9 = new HashMap(12);
                hashMap9.put("customer_id", new TableInfo.Column("customer_id", "INTEGER", true, 1, null, 1));
                hashMap9.put("customer_name", new TableInfo.Column("customer_name", "TEXT", true, 0, null, 1));
                hashMap9.put("can_view_primary_code", new TableInfo.Column("can_view_primary_code", "INTEGER", true, 0, null, 1));
                hashMap9.put("can_view_secondary_code", new TableInfo.Column("can_view_secondary_code", "INTEGER", true, 0, null, 1));
                hashMap9.put("can_access_current_tac", new TableInfo.Column("can_access_current_tac", "INTEGER", false, 0, null, 1));
                hashMap9.put("can_access_future_tac", new TableInfo.Column("can_access_future_tac", "INTEGER", false, 0, null, 1));
                hashMap9.put("can_remove_lockbox_shackle", new TableInfo.Column("can_remove_lockbox_shackle", "INTEGER", false, 0, null, 1));
                hashMap9.put("can_view_history", new TableInfo.Column("can_view_history", "INTEGER", false, 0, null, 1));
                hashMap9.put("can_edit_secondary_codes", new TableInfo.Column("can_edit_secondary_codes", "INTEGER", false, 0, null, 1));
                hashMap9.put("can_edit_device_name", new TableInfo.Column("can_edit_device_name", "INTEGER", false, 0, null, 1));
                hashMap9.put("can_edit_device_notes", new TableInfo.Column("can_edit_device_notes", "INTEGER", false, 0, null, 1));
                hashMap9.put("can_add_existing_device_to_group", new TableInfo.Column("can_add_existing_device_to_group", "INTEGER", false, 0, null, 1));
                HashSet hashSet17 = new HashSet(0);
                HashSet hashSet18 = new HashSet(0);
                TableInfo tableInfo9 = new TableInfo("fellowship_customers", hashMap9, hashSet17, hashSet18);
                TableInfo read9 = TableInfo.read(supportSQLiteDatabase, "fellowship_customers");
                if (!tableInfo9.equals(read9)) {
                    return new RoomOpenHelper.ValidationResult(false, "fellowship_customers(com.evvelix.enterprise.core.model.FellowshipCustomer).\n Expected:\n" + tableInfo9 + "\n Found:\n" + read9);
                }
                // customer_spaces: five columns keyed by customerId; only
                // customerOwnerEmailAddress is nullable.
                HashMap hashMap10 = new HashMap(5);
                hashMap10.put("customerId", new TableInfo.Column("customerId", "INTEGER", true, 1, null, 1));
                hashMap10.put("customerName", new TableInfo.Column("customerName", "TEXT", true, 0, null, 1));
                hashMap10.put("customerUrlName", new TableInfo.Column("customerUrlName", "TEXT", true, 0, null, 1));
                hashMap10.put("isUserOriginatingCustomer", new TableInfo.Column("isUserOriginatingCustomer", "INTEGER", true, 0, null, 1));
                hashMap10.put("customerOwnerEmailAddress", new TableInfo.Column("customerOwnerEmailAddress", "TEXT", false, 0, null, 1));
                HashSet hashSet19 = new HashSet(0);
                HashSet hashSet20 = new HashSet(0);
                TableInfo tableInfo10 = new TableInfo("customer_spaces", hashMap10, hashSet19, hashSet20);
                TableInfo read10 = TableInfo.read(supportSQLiteDatabase, "customer_spaces");
                if (!tableInfo10.equals(read10)) {
                    return new RoomOpenHelper.ValidationResult(false, "customer_spaces(com.evvelix.enterprise.core.model.CustomerSpace).\n Expected:\n" + tableInfo10 + "\n Found:\n" + read10);
                }
                // The users map holds 14 columns; uiName and isFavorite carry the defaults '' and
                // 0 that the CREATE statement declares.
                HashMap hashMap11 = new HashMap(14);
                hashMap11.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, 1));
                hashMap11.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap11.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, 1));
                hashMap11.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
                hashMap11.put("fullName", new TableInfo.Column("fullName", "TEXT", false, 0, null, 1));
                hashMap11.put("isAdmin", new TableInfo.Column("isAdmin", "INTEGER", true, 0, null, 1));
                hashMap11.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, 1));
                hashMap11.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, 1));
                hashMap11.put("credentialStatus", new TableInfo.Column("credentialStatus", "INTEGER", true, 0, null, 1));
                hashMap11.put("isProtected", new TableInfo.Column("isProtected", "INTEGER", true, 0, null, 1));
                hashMap11.put("customerId", new TableInfo.Column("customerId", "INTEGER", true, 0, null, 1));
                hashMap11.put("customerName", new TableInfo.Column("customerName", "TEXT", true, 0, null, 1));
                hashMap11.put("uiName", new TableInfo.Column("uiName", "TEXT", true, 0, "''", 1));
                hashMap11.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, "0", 1));
                HashSet hashSet21 = new HashSet(0);
                HashSet hashSet22 = new HashSet(0);
                TableInfo tableInfo11 = new TableInfo("users", hashMap11, hashSet21, hashSet22);
                TableInfo read11 = TableInfo.read(supportSQLiteDatabase, "users");
                if (!tableInfo11.equals(read11)) {
                    return new RoomOpenHelper.ValidationResult(false, "users(com.evvelix.enterprise.core.model.UserListItem).\n Expected:\n" + tableInfo11 + "\n Found:\n" + read11);
                }
                // Key positions 1 and 2 follow the order of the PRIMARY KEY clause; is_org_admin
                // is the only column with a default.
                HashMap hashMap12 = new HashMap(9);
                hashMap12.put("group_identifier", new TableInfo.Column("group_identifier", "INTEGER", true, 1, null, 1));
                hashMap12.put("user_identifier", new TableInfo.Column("user_identifier", "INTEGER", true, 2, null, 1));
                hashMap12.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, 1));
                hashMap12.put("is_group_admin", new TableInfo.Column("is_group_admin", "INTEGER", true, 0, null, 1));
                hashMap12.put("is_org_admin", new TableInfo.Column("is_org_admin", "INTEGER", true, 0, "0", 1));
                hashMap12.put("customer_id", new TableInfo.Column("customer_id", "INTEGER", true, 0, null, 1));
                hashMap12.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, 1));
                hashMap12.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, 1));
                hashMap12.put("full_name", new TableInfo.Column("full_name", "TEXT", false, 0, null, 1));
                HashSet hashSet23 = new HashSet(0);
                HashSet hashSet24 = new HashSet(0);
                TableInfo tableInfo12 = new TableInfo("user_groups", hashMap12, hashSet23, hashSet24);
                TableInfo read12 = TableInfo.read(supportSQLiteDatabase, "user_groups");
                if (!tableInfo12.equals(read12)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_groups(com.evvelix.enterprise.core.model.GroupUser).\n Expected:\n" + tableInfo12 + "\n Found:\n" + read12);
                }
                // All twelve tables matched, so RoomOpenHelper goes on to record the identity hash
                // and finish opening.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f01ce2cca7d1eedc09582e86837396f1", "4ac4fefbb0f77622a03bc56ff6f6c6a9");
        // The context from the configuration, together with its database name, tells the factory
        // where the file lives.
        Context context = databaseConfiguration.context;
        // The factory from the builder creates the actual SQLite helper, with roomOpenHelper as
        // its callback, so create, upgrade and open events from that helper reach the delegate
        // above. Both boolean flags are passed as false, leaving those two helper options off.
        return databaseConfiguration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, databaseConfiguration.name, roomOpenHelper, false, false));
    }

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Throws when called on the main thread, unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        // Asking for the writable database may open the file first, running the create or migrate
        // path above before any rows are deleted.
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // Going through RoomDatabase rather than the raw connection brings the invalidation
            // tracker up to date first and lets it tell observers about the changed tables once
            // the transaction ends.
            super.beginTransaction();
            // With no foreign keys between tables, the order of these DELETE statements does not
            // matter.
            writableDatabase.execSQL("DELETE FROM `locks`");
            writableDatabase.execSQL("DELETE FROM `logs`");
            writableDatabase.execSQL("DELETE FROM `authorization`");
            writableDatabase.execSQL("DELETE FROM `site_groups`");
            writableDatabase.execSQL("DELETE FROM `device_groups`");
            writableDatabase.execSQL("DELETE FROM `device_share_infos`");
            writableDatabase.execSQL("DELETE FROM `pending_acks`");
            writableDatabase.execSQL("DELETE FROM `role_schedules`");
            writableDatabase.execSQL("DELETE FROM `fellowship_customers`");
            writableDatabase.execSQL("DELETE FROM `customer_spaces`");
            writableDatabase.execSQL("DELETE FROM `users`");
            writableDatabase.execSQL("DELETE FROM `user_groups`");
            // Reached only if all twelve deletes succeeded; a thrown exception skips it, so
            // endTransaction rolls the whole set back.
            super.setTransactionSuccessful();
        } finally {
            // Commits or rolls back; once no transaction is left open, RoomDatabase also asks the
            // tracker to refresh, so observers hear about the changes.
            super.endTransaction();
            // A FULL checkpoint copies write-ahead log pages into the main file; the returned
            // cursor is closed at once because only the side effect is wanted.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so when the caller wrapped this call in
            // an outer transaction, the rebuild is skipped and only the deletes happen.
            if (!writableDatabase.inTransaction()) {
                // VACUUM rebuilds the file to give back the pages the deleted rows used; it can
                // take a while on a large file.
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(LockDAO.class, Collections.emptyList());
        hashMap.put(DeviceShareInfosDAO.class, Collections.emptyList());
        hashMap.put(UsersDao.class, Collections.emptyList());
        hashMap.put(LogDAO.class, Collections.emptyList());
        hashMap.put(PendingAckDAO.class, Collections.emptyList());
        hashMap.put(RoleScheduleDAO.class, Collections.emptyList());
        hashMap.put(AuthorizationDao.class, Collections.emptyList());
        hashMap.put(GroupDAO.class, Collections.emptyList());
        hashMap.put(FellowshipCustomerDAO.class, Collections.emptyList());
        hashMap.put(DeviceGroupDAO.class, Collections.emptyList());
        hashMap.put(CustomerSpaceDAO.class, Collections.emptyList());
        hashMap.put(GroupUserDAO.class, Collections.emptyList());
        return hashMap;
    }

    @Override // androidx.room.RoomDatabase
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        ArrayList arrayList = new ArrayList();
        // Several classes are built twice in this list, once with 0 and once with 1; each call
        // makes a separate Migration object, and what the argument selects is decided inside those
        // classes.
        arrayList.add(new LockTableRebuildMigration(0));
        // Classes with no import, such as this one, resolve from this class's own package.
        arrayList.add(new LocksMigration());
        arrayList.add(new NicknameAndNotesMigration(0));
        arrayList.add(new LogDetailMigration(0));
        arrayList.add(new LogCodeNameMigration(0));
        arrayList.add(new LocksTableRebuild(0));
        arrayList.add(new CustomerSpacesMigration(0));
        arrayList.add(new PhoneNumberMigration());
        arrayList.add(new LockTempAccessCodeDuration(0));
        arrayList.add(new BridgesTableMigration(0));
        arrayList.add(new UsersTableMigration(0));
        arrayList.add(new UsersUiNameMigration(0));
        arrayList.add(new UsersFavoriteMigration(0));
        arrayList.add(new LockEncryptionKeyTimestamp(0));
        // These five take two numbers instead of one flag, and the pairs chain: each second value
        // is the first value of the next pair, from 205033 up to 205039.
        arrayList.add(new LockActivationCode(205033, 205035));
        arrayList.add(new LockJamAndTamper(205035, 205036));
        arrayList.add(new LockTempCodeConfig(205036, 205037));
        arrayList.add(new LockTempCodeOffset(205037, 205038));
        arrayList.add(new LockPendingTempCodeOffset(205038, 205039));
        arrayList.add(new LockTableRebuildMigration(1));
        arrayList.add(new NicknameAndNotesMigration(1));
        arrayList.add(new LogDetailMigration(1));
        arrayList.add(new LogCodeNameMigration(1));
        arrayList.add(new GroupsMigration());
        arrayList.add(new LogsMigration());
        arrayList.add(new DeviceGroupsMigration());
        arrayList.add(new LocksTableRebuild(1));
        arrayList.add(new CustomerSpacesMigration(1));
        arrayList.add(new LockTempAccessCodeDuration(1));
        arrayList.add(new BridgesTableMigration(1));
        arrayList.add(new UsersTableMigration(1));
        arrayList.add(new UsersUiNameMigration(1));
        arrayList.add(new UsersFavoriteMigration(1));
        arrayList.add(new BridgesMigration());
        arrayList.add(new LockEncryptionKeyTimestamp(1));
        // All 35 migration objects are returned; none is dropped when two cover the same version
        // pair.
        return arrayList;
    }

    // The DAOs are made on first use, once per database. Their implementations are generated by
    // room-compiler from MLDatabaseSchema.
    private volatile LockDAO _lockDAO;

    /**
     * Returns the database's single LockDAO, built on the first call and reused afterwards. The
     * field is volatile, so a thread that sees it non-null also sees a fully built object, and the
     * synchronized block keeps two first callers from building two instances.
     */
    @Override
    public LockDAO getLockDao() {
        // Fast path: once built, callers get the object without taking the lock.
        if (_lockDAO != null) {
            return _lockDAO;
        }
        // All twelve getters lock on the same database instance, so building one DAO briefly
        // blocks the first use of another, but only once for each.
        synchronized (this) {
            // Checked again under the lock because another thread may have built the object
            // between the first check and acquiring the lock.
            if (_lockDAO == null) {
                // Each DAO receives this database, so every query it runs goes through the
                // connection and transactions managed above.
                _lockDAO = new LockDAO_Impl(this);
            }
            return _lockDAO;
        }
    }

    private volatile LogDAO _logDAO;

    /**
     * Same lazy, once-only build as getLockDao, for the LogDAO.
     */
    @Override
    public LogDAO getLogDao() {
        if (_logDAO != null) {
            return _logDAO;
        }
        synchronized (this) {
            if (_logDAO == null) {
                // Written to the volatile field while the lock is held, so the object is published
                // only after its constructor finishes.
                _logDAO = new LogDAO_Impl(this);
            }
            return _logDAO;
        }
    }

    private volatile AuthorizationDao _authorizationDao;

    /**
     * Lazily builds and caches the single AuthorizationDao.
     */
    @Override
    public AuthorizationDao getAuthorizationDao() {
        if (_authorizationDao != null) {
            return _authorizationDao;
        }
        synchronized (this) {
            if (_authorizationDao == null) {
                // Only one thread can reach this construction, because the field is checked again
                // under the lock.
                _authorizationDao = new AuthorizationDao_Impl(this);
            }
            return _authorizationDao;
        }
    }

    private volatile GroupDAO _groupDAO;

    /**
     * Returns the cached GroupDAO, building it only on the first call.
     */
    @Override
    public GroupDAO getGroupDao() {
        if (_groupDAO != null) {
            return _groupDAO;
        }
        synchronized (this) {
            if (_groupDAO == null) {
                // After this assignment, later calls take the fast path and skip the lock.
                _groupDAO = new GroupDAO_Impl(this);
            }
            return _groupDAO;
        }
    }

    private volatile DeviceGroupDAO _deviceGroupDAO;

    /**
     * Returns the database's one DeviceGroupDAO, using the same double check as the other getters.
     */
    @Override
    public DeviceGroupDAO getDeviceGroupDao() {
        if (_deviceGroupDAO != null) {
            return _deviceGroupDAO;
        }
        synchronized (this) {
            if (_deviceGroupDAO == null) {
                _deviceGroupDAO = new DeviceGroupDAO_Impl(this);
            }
            return _deviceGroupDAO;
        }
    }

    private volatile DeviceShareInfosDAO _deviceShareInfosDAO;

    /**
     * Returns the single DeviceShareInfosDAO, built on first use and kept for the database's
     * lifetime.
     */
    @Override
    public DeviceShareInfosDAO getDeviceShareInfosDao() {
        if (_deviceShareInfosDAO != null) {
            return _deviceShareInfosDAO;
        }
        synchronized (this) {
            if (_deviceShareInfosDAO == null) {
                _deviceShareInfosDAO = new DeviceShareInfosDAO_Impl(this);
            }
            return _deviceShareInfosDAO;
        }
    }

    private volatile PendingAckDAO _pendingAckDAO;

    /**
     * Returns the single PendingAckDAO; concurrent first callers all receive the same instance.
     */
    @Override
    public PendingAckDAO getPendingAckDao() {
        if (_pendingAckDAO != null) {
            return _pendingAckDAO;
        }
        synchronized (this) {
            if (_pendingAckDAO == null) {
                _pendingAckDAO = new PendingAckDAO_Impl(this);
            }
            return _pendingAckDAO;
        }
    }

    private volatile RoleScheduleDAO _roleScheduleDAO;

    /**
     * Returns the cached RoleScheduleDAO, building it under the shared lock when absent.
     */
    @Override
    public RoleScheduleDAO getRoleScheduleDao() {
        if (_roleScheduleDAO != null) {
            return _roleScheduleDAO;
        }
        synchronized (this) {
            if (_roleScheduleDAO == null) {
                _roleScheduleDAO = new RoleScheduleDAO_Impl(this);
            }
            return _roleScheduleDAO;
        }
    }

    private volatile FellowshipCustomerDAO _fellowshipCustomerDAO;

    /**
     * Returns the single FellowshipCustomerDAO, using the same volatile-field double check.
     */
    @Override
    public FellowshipCustomerDAO getFellowshipCustomerDao() {
        if (_fellowshipCustomerDAO != null) {
            return _fellowshipCustomerDAO;
        }
        synchronized (this) {
            if (_fellowshipCustomerDAO == null) {
                _fellowshipCustomerDAO = new FellowshipCustomerDAO_Impl(this);
            }
            return _fellowshipCustomerDAO;
        }
    }

    private volatile CustomerSpaceDAO _customerSpaceDAO;

    /**
     * Returns the single CustomerSpaceDAO, built at most once per database instance.
     */
    @Override
    public CustomerSpaceDAO getCustomerSpaceDao() {
        if (_customerSpaceDAO != null) {
            return _customerSpaceDAO;
        }
        synchronized (this) {
            if (_customerSpaceDAO == null) {
                _customerSpaceDAO = new CustomerSpaceDAO_Impl(this);
            }
            return _customerSpaceDAO;
        }
    }

    private volatile UsersDao _usersDao;

    /**
     * Returns the single UsersDao, built under the instance lock on the first call.
     */
    @Override
    public UsersDao getUsersDao() {
        if (_usersDao != null) {
            return _usersDao;
        }
        synchronized (this) {
            if (_usersDao == null) {
                _usersDao = new UsersDao_Impl(this);
            }
            return _usersDao;
        }
    }

    private volatile GroupUserDAO _groupUserDAO;

    /**
     * Returns the single GroupUserDAO; the volatile write below makes it visible to every thread
     * once it is built.
     */
    @Override
    public GroupUserDAO getGroupUserDao() {
        if (_groupUserDAO != null) {
            return _groupUserDAO;
        }
        synchronized (this) {
            if (_groupUserDAO == null) {
                _groupUserDAO = new GroupUserDAO_Impl(this);
            }
            return _groupUserDAO;
        }
    }
}
