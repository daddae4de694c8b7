/*
 * Room migration that adds a required `log_notes` text column to the `logs` table.
 */
package com.evvelix.enterprise.core;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import kotlin.jvm.internal.Intrinsics;

// Database migration from schema version 201009 to 205016
public final class CoreModule$read extends Migration {
    CoreModule$read() {
        super(201009, 205016);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "");
        // The NOT NULL column needs a default so that rows already in `logs` stay valid.
        database.execSQL("ALTER TABLE logs ADD COLUMN `log_notes` TEXT NOT NULL DEFAULT ''");
    }
}
