/*
 * Room migration that creates the `pending_acks` table. Each row holds a device identifier, an
 * optional update handle, counter values, and optional passcode and delete-flag updates for up to
 * five secondary passcodes.
 */
package com.evvelix.enterprise.core;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import kotlin.jvm.internal.Intrinsics;

// Database migration from schema version 114001 to 114002
public final class CoreModule$MediaBrowserCompat$SearchResultReceiver extends Migration {
    CoreModule$MediaBrowserCompat$SearchResultReceiver() {
        // Follows 110100 to 114001 and precedes 114002 to 116010 in the chain.
        super(114001, 114002);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "");
        // AUTOINCREMENT keeps `_id` values from being reused after deletions. Every column except
        // `_id` and the device identifier is nullable. The two string literals are joined at
        // compile time into one statement.
        database.execSQL("CREATE TABLE IF NOT EXISTS `pending_acks` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_identifier_number` INTEGER NOT NULL, `device_update_handle` TEXT, `counters_configuration_counter` INTEGER, `counters_primary_passcode_counter` INTEGER, `counters_secondary_passcode_counter` INTEGER, `updateValues_auto_relock_delay_seconds` INTEGER, `updateValues_primary_passcode` TEXT, `updateValues_secondary_passcode_1` TEXT, `updateValues_secondary_passcode_2` TEXT, `updateValues_secondary_passcode_3` TEXT, `updateValues_secondary_passcode_4` TEXT, `updateValues_secondary_passcode_5` TEXT, `updateValues_delete_secondary_passcode_1` INTEGER, `updateValues_delete_secondary_passcode_2` INTEGER, `updateValues_delete_secondary_passcode_3` INTEGER, `updateValues_delete_secondary_passcode_4` INTEGER, " + "`updateValues_delete_secondary_passcode_5` INTEGER)");
    }
}
