/*
 * Room migration from schema version 205053 to 205054 that drops the `bridges` table with all its
 * rows; the step fails if that table does not exist.
 */
package com.evvelix.enterprise.core.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class BridgesMigration extends Migration {

    public final MLDatabase.BridgesMarker bridgesMarker = new MLDatabase.BridgesMarker();

    public BridgesMigration() {
        super(205053, 205054);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("DROP TABLE `bridges`");
    }
}
