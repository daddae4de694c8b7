/*
 * Room migration that creates the `schedules` table, keyed by role alone, with a day flag for each
 * weekday and start and end times. A later migration (117004 to 201009) drops this table.
 */
package com.evvelix.enterprise.core;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import kotlin.jvm.internal.Intrinsics;

// Database migration from schema version 114002 to 116010
public final class CoreModule$MediaBrowserCompat$CustomActionResultReceiver extends Migration {
    CoreModule$MediaBrowserCompat$CustomActionResultReceiver() {
        // Starts where CoreModule$MediaBrowserCompat$SearchResultReceiver ends, at 114002.
        super(114002, 116010);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "");
        // IF NOT EXISTS lets the step run without failing when the table is already there.
        database.execSQL("CREATE TABLE IF NOT EXISTS `schedules` (`role` TEXT NOT NULL, `monday` INTEGER NOT NULL, `tuesday` INTEGER NOT NULL, `wednesday` INTEGER NOT NULL, `thursday` INTEGER NOT NULL, `friday` INTEGER NOT NULL, `saturday` INTEGER NOT NULL, `sunday` INTEGER NOT NULL, `start_hour` INTEGER NOT NULL, `start_minute` INTEGER NOT NULL, `end_hour` INTEGER NOT NULL, `end_minute` INTEGER NOT NULL, PRIMARY KEY(`role`))");
    }
}
