/*
 * Room migration that adds a required `lock_notes` text column to the `locks` table.
 */
package com.evvelix.enterprise.core;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import kotlin.jvm.internal.Intrinsics;

// Database migration from schema version 205016 to 205017
public final class CoreModule$MediaBrowserCompat$MediaItem extends Migration {
    CoreModule$MediaBrowserCompat$MediaItem() {
        super(205016, 205017);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "");
        // SQLite rejects ADD COLUMN NOT NULL without a non-null default. Existing rows receive the
        // default.
        database.execSQL("ALTER TABLE locks ADD COLUMN `lock_notes` TEXT NOT NULL DEFAULT ''");
    }
}
