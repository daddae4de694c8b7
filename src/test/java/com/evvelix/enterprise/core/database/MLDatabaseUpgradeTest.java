package com.evvelix.enterprise.core.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import com.evvelix.enterprise.core.CoreModule;
import com.evvelix.enterprise.core.model.DeviceGroup;
import com.evvelix.enterprise.core.model.Lock;
import com.evvelix.enterprise.core.model.enums.SKU;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An install at the oldest registered schema (110100) opened by the current app keeps its locks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MLDatabaseUpgradeTest {
    /** The locks table at 110100: the 205017 table less the columns the legacy steps add. */
    private static final String LOCKS_110100 = """
            lock_identifier INTEGER NOT NULL, lock_device_identifier TEXT NOT NULL, lock_name TEXT NOT NULL,
            lock_number TEXT NOT NULL, lock_customer_id INTEGER NOT NULL, lock_sku TEXT NOT NULL,
            is_group_admin INTEGER NOT NULL, key_value TEXT NOT NULL, key_profile TEXT NOT NULL,
            key_user_id TEXT NOT NULL, key_alias INTEGER NOT NULL, key_product_invitation_id TEXT NOT NULL,
            key_expires_on TEXT NOT NULL, key_created_on TEXT NOT NULL, key_modified_on TEXT NOT NULL,
            device_info_is_favorite INTEGER NOT NULL, device_info_created_on TEXT NOT NULL,
            device_info_modified_on TEXT NOT NULL, device_info_firmware_version INTEGER NOT NULL,
            device_info_battery_level INTEGER NOT NULL, device_info_temperature INTEGER NOT NULL,
            device_info_tx_power INTEGER NOT NULL, device_info_tx_interval INTEGER NOT NULL,
            device_info_lock_mode INTEGER NOT NULL, device_info_relock_time INTEGER NOT NULL,
            device_info_relock_time_countdown INTEGER, device_info_shackle_relock_time_countdown INTEGER,
            device_info_pending_relock_time INTEGER, device_info_lock_status INTEGER NOT NULL,
            device_info_shackle_status INTEGER NOT NULL, device_info_locker_mode INTEGER NOT NULL,
            device_info_temporary_code TEXT NOT NULL, device_info_temporary_code_expiration TEXT NOT NULL,
            device_info_kms_created_on TEXT NOT NULL, device_info_kms_modified_on TEXT NOT NULL,
            device_info_last_unlocked INTEGER NOT NULL, device_info_last_unlocked_shackle INTEGER NOT NULL,
            device_info_memory_map_version INTEGER NOT NULL, device_info_rssi_threshold TEXT NOT NULL,
            device_info_mac_address TEXT NOT NULL, device_info_authorized INTEGER NOT NULL,
            device_info_updatableFirmwareVersion INTEGER, counters_firmware INTEGER NOT NULL,
            counters_public_config INTEGER NOT NULL, counters_primary_code INTEGER NOT NULL,
            counters_secondary_code INTEGER NOT NULL, counters_measurement INTEGER NOT NULL,
            codes_primary TEXT NOT NULL, codes_primary_pending TEXT, codes_secondary_1 TEXT,
            codes_secondary_1_pending TEXT, codes_secondary_1_pending_delete INTEGER NOT NULL,
            codes_secondary_2 TEXT, codes_secondary_2_pending TEXT,
            codes_secondary_2_pending_delete INTEGER NOT NULL, codes_secondary_3 TEXT,
            codes_secondary_3_pending TEXT, codes_secondary_3_pending_delete INTEGER NOT NULL,
            codes_secondary_4 TEXT, codes_secondary_4_pending TEXT,
            codes_secondary_4_pending_delete INTEGER NOT NULL, codes_secondary_5 TEXT,
            codes_secondary_5_pending TEXT, codes_secondary_5_pending_delete INTEGER NOT NULL,
            location_last_encountered_on TEXT, location_last_known_location_longitude REAL,
            location_last_known_location_latitude REAL, profile_access_profile TEXT,
            profile_starts_on TEXT NOT NULL, profile_expires_on TEXT NOT NULL, device_update_handle TEXT,
            counters_configuration_counter INTEGER, counters_primary_passcode_counter INTEGER,
            counters_secondary_passcode_counter INTEGER, updateValues_auto_relock_delay_seconds INTEGER,
            updateValues_primary_passcode TEXT, updateValues_secondary_passcode_1 TEXT,
            updateValues_secondary_passcode_2 TEXT, updateValues_secondary_passcode_3 TEXT,
            updateValues_secondary_passcode_4 TEXT, updateValues_secondary_passcode_5 TEXT,
            updateValues_delete_secondary_passcode_1 INTEGER, updateValues_delete_secondary_passcode_2 INTEGER,
            updateValues_delete_secondary_passcode_3 INTEGER, updateValues_delete_secondary_passcode_4 INTEGER,
            updateValues_delete_secondary_passcode_5 INTEGER""";

    private static final String AUTHORIZATION_110100 = """
            table_authorization_id INTEGER NOT NULL, authorization_token TEXT NOT NULL, authorization_expiration
            TEXT NOT NULL, authorization_user_name TEXT NOT NULL, authorization_reset_password INTEGER NOT NULL,
            authorization_show_tou INTEGER NOT NULL, authorization_persist_login INTEGER NOT NULL,
            authorization_created_at TEXT NOT NULL, sign_in_info_customer_account TEXT NOT NULL,
            sign_in_info_email TEXT NOT NULL, sign_in_info_password TEXT NOT NULL, customer_display_name TEXT,
            policy_minimum_length INTEGER NOT NULL, policy_maximum_length INTEGER NOT NULL, policy_upper_case
            INTEGER NOT NULL, policy_lower_case INTEGER NOT NULL, policy_digit INTEGER NOT NULL, policy_symbol
            INTEGER NOT NULL, user_info_first_name TEXT NOT NULL, user_info_last_name TEXT NOT NULL,
            user_info_email TEXT NOT NULL, user_info_admin INTEGER NOT NULL, has_sensitive_data_permission
            INTEGER NOT NULL, can_view_primary_code INTEGER, can_view_secondary_codes INTEGER,
            can_access_current_tac INTEGER, can_access_future_tac INTEGER, can_remove_lock_box_shackle INTEGER,
            customer_id INTEGER NOT NULL, user_id INTEGER, aggressiveThresholdMinutes INTEGER NOT NULL,
            lazyThresholdMinutes INTEGER NOT NULL, PRIMARY KEY(authorization_user_name)""";

    @Test
    public void upgradeFromOldestVersionKeepsLockRow() {
        Context context = ApplicationProvider.getApplicationContext();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("mldatabase.db"), null);
        old.execSQL("CREATE TABLE locks (table_lock_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " + LOCKS_110100 + ")");
        old.execSQL("CREATE TABLE `authorization` (" + AUTHORIZATION_110100 + ")");
        old.execSQL("CREATE TABLE logs (log_kms_device_id TEXT NOT NULL, log_identifier INTEGER NOT NULL, log_occurred_on TEXT NOT NULL, "
                + "log_reported_on TEXT NOT NULL, log_event_type INTEGER NOT NULL, log_username TEXT NOT NULL, log_user_first_name TEXT NOT NULL, "
                + "log_user_last_name TEXT NOT NULL, log_event_detail_valid_on TEXT NOT NULL, log_event_detail_expires_on TEXT NOT NULL, "
                + "PRIMARY KEY(log_identifier))");
        old.execSQL("CREATE TABLE `groups` (group_identifier INTEGER NOT NULL, group_name TEXT NOT NULL, PRIMARY KEY(group_identifier))");
        old.execSQL("CREATE TABLE device_groups (group_identifier INTEGER NOT NULL, lock_identifier INTEGER NOT NULL, "
                + "lock_device_identifier TEXT NOT NULL, PRIMARY KEY(group_identifier, lock_identifier))");
        old.execSQL("CREATE TABLE `device_share_infos` (`table_shareInfo_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `display_name` TEXT NOT NULL, "
                + "`is_activated` INTEGER NOT NULL, `icon_path` TEXT NOT NULL, `lock_device_identifier` TEXT NOT NULL, `sharing_code` TEXT NOT NULL)");
        old.execSQL("CREATE TABLE phone_number (id INTEGER PRIMARY KEY NOT NULL)");
        ContentValues lock = new ContentValues();
        Matcher column = Pattern.compile("(\\w+) (TEXT|INTEGER|REAL) NOT NULL").matcher(LOCKS_110100);
        while (column.find()) {
            lock.put(column.group(1), column.group(2).equals("TEXT") ? "2020-01-01T00:00Z" : "1");
        }
        lock.put("lock_identifier", 7);
        lock.put("lock_name", "Front Door");
        lock.put("lock_sku", "MECHANICAL_LOCK");
        old.insertOrThrow("locks", null, lock);
        old.execSQL("INSERT INTO device_groups VALUES (3, 7, 'x')");
        old.setVersion(110100);
        old.close();

        MLDatabase database = new CoreModule(context).RemoteActionCompatParcelizer();

        Lock stored = database.getLockDao().findById(7).subscribeOn(Schedulers.io()).blockingGet();
        assertEquals("Front Door", stored.name);
        assertEquals(SKU.MECHANICAL_LOCK, stored.sku);
        assertEquals("", stored.notes);
        assertEquals(120, stored.profile.refreshThresholdMinutes);
        assertNull(stored.deviceUpdate);
        // The 205045 rebuild of device_groups keeps the membership and gives it an empty device name.
        DeviceGroup member = database.getDeviceGroupDao().observeByGroupId(3).subscribeOn(Schedulers.io()).blockingFirst().get(0);
        assertEquals(7, member.lockIdentifier);
        assertEquals("", member.lockDeviceName);
        database.close();
    }
}
