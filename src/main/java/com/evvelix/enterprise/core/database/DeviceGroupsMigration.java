/*
 * Rebuilds `device_groups` for the upgrade from version 205045 to 205046 and adds lock_device_name
 * and lock_model_number. It creates the new table, copies the existing rows, drops the old table
 * and renames the new one into place.
 */
package com.evvelix.enterprise.core.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DeviceGroupsMigration extends Migration {

    public final MLDatabase.DeviceGroupsMarker deviceGroupsMarker = new MLDatabase.DeviceGroupsMarker();

    public DeviceGroupsMigration() {
        super(205045, 205046);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE "
                + "IF NOT EXISTS `_new_device_groups` "
                + "(`group_identifier` INTEGER NOT NULL, "
                + "`lock_identifier` INTEGER NOT NULL, "
                + "`lock_device_identifier` TEXT NOT NULL, "
                + "`lock_device_name` TEXT NOT NULL DEFAULT '', "
                + "`lock_model_number` TEXT, "
                + "PRIMARY KEY(`group_identifier`, `lock_identifier`))");

        // Only three columns are copied, so a row (7, 42, 'abc') becomes (7, 42, 'abc', '', NULL).
        // The DEFAULT '' lets the NOT NULL lock_device_name column accept these rows, and a
        // repeated (group, lock) pair fails the composite key.
        database.execSQL("INSERT INTO `_new_device_groups` "
                + "(`group_identifier`,`lock_identifier`,`lock_device_identifier`) "
                + "SELECT `group_identifier`,`lock_identifier`,`lock_device_identifier` "
                + "FROM `device_groups`");
        database.execSQL("DROP TABLE `device_groups`");
        database.execSQL("ALTER TABLE `_new_device_groups` RENAME TO `device_groups`");
    }
}
