/*
 * Room migration that adds nullable `access_start_time` and `access_end_time` text columns to the
 * `locks` table.
 */
package com.evvelix.enterprise.core;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import kotlin.jvm.internal.Intrinsics;

// Database migration from schema version 116010 to 117004
public final class CoreModule$RemoteActionCompatParcelizer extends Migration {
    CoreModule$RemoteActionCompatParcelizer() {
        super(116010, 117004);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "");
        // SQLite's ALTER TABLE adds one column per statement, so two calls are needed. Existing
        // rows get NULL in both columns.
        database.execSQL("ALTER TABLE locks ADD COLUMN `access_start_time` TEXT;");
        database.execSQL("ALTER TABLE locks ADD COLUMN `access_end_time` TEXT");
    }
}
