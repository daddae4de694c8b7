/*
 * Room migration from schema version 205024 to 205025 that drops the `phone_number` table with all
 * its rows; the step fails if that table does not exist.
 */
package com.evvelix.enterprise.core.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class PhoneNumberMigration extends Migration {

    public final MLDatabase.PhoneNumberMarker phoneNumberMarker = new MLDatabase.PhoneNumberMarker();

    public PhoneNumberMigration() {
        super(205024, 205025);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("DROP TABLE `phone_number`");
    }
}
