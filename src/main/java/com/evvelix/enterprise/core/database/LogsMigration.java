/*
 * Rebuilds `logs` for the upgrade from version 205044 to 205045: it creates `_new_logs`, copies
 * the rows, drops the old table and renames the new one. This step sits between GroupsMigration
 * (205043 to 205044) and DeviceGroupsMigration (205045 to 205046), so an upgrade that crosses all
 * three runs them in that order.
 */
package com.evvelix.enterprise.core.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class LogsMigration extends Migration {

    public final MLDatabase.LogsMarker logsMarker = new MLDatabase.LogsMarker();

    public LogsMigration() {
        super(205044, 205045);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE "
                + "IF NOT EXISTS `_new_logs` "
                + "(`log_kms_device_id` TEXT NOT NULL, "
                + "`log_identifier` INTEGER NOT NULL, "
                + "`log_occurred_on` TEXT NOT NULL, "
                + "`log_reported_on` TEXT NOT NULL, "
                + "`log_event_type` INTEGER NOT NULL, "
                + "`log_username` TEXT NOT NULL, "
                + "`log_user_first_name` TEXT NOT NULL, "
                + "`log_user_last_name` TEXT NOT NULL, "
                + "`log_notes` TEXT NOT NULL, "
                + "`log_detail_text` TEXT NOT NULL DEFAULT '', "
                + "`group_id` INTEGER, "
                + "`log_event_detail_valid_on` TEXT NOT NULL, "
                + "`log_event_detail_expires_on` TEXT NOT NULL, "
                + "`log_code_name` TEXT, "
                + "PRIMARY KEY(`log_identifier`))");

        // group_id is left out of the copy, so every existing row gets NULL there. log_detail_text
        // is copied explicitly, so its DEFAULT '' does not apply, and an old NULL in it breaks the
        // NOT NULL rule and fails the INSERT.
        database.execSQL("INSERT INTO `_new_logs` "
                + "(`log_kms_device_id`,`log_identifier`,`log_occurred_on`,`log_reported_on`,`log_event_type`,`log_username`,`log_user_first_name`,`log_user_last_name`,`log_notes`,`log_detail_text`,`log_event_detail_valid_on`,`log_event_detail_expires_on`,`log_code_name`) "
                + "SELECT `log_kms_device_id`,`log_identifier`,`log_occurred_on`,`log_reported_on`,`log_event_type`,`log_username`,`log_user_first_name`,`log_user_last_name`,`log_notes`,`log_detail_text`,`log_event_detail_valid_on`,`log_event_detail_expires_on`,`log_code_name` "
                + "FROM `logs`");
        database.execSQL("DROP TABLE `logs`");
        database.execSQL("ALTER TABLE `_new_logs` RENAME TO `logs`");
    }
}
