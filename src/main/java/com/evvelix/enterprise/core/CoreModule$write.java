/*
 * Room migration that adds a nullable `can_view_history` integer column to the `authorization`
 * table.
 */
package com.evvelix.enterprise.core;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import kotlin.jvm.internal.Intrinsics;

// Database migration from schema version 110100 to 114001
public final class CoreModule$write extends Migration {
    CoreModule$write() {
        super(110100, 114001);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "");
        // No default is given, so existing rows hold NULL in the new column.
        database.execSQL("ALTER TABLE authorization ADD COLUMN can_view_history INTEGER");
    }
}
