/*
 * Room migration in two forms chosen by the constructor argument. Variant 0 upgrades 205030
 * straight to 205033, covering three versions in one step, and adds a key timestamp and a profile
 * creation time to locks. Variant 1 upgrades 205054 to 205055, adding three nullable door-sensor
 * flags to locks and one to pending_acks.
 */
package app.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class LockEncryptionKeyTimestamp extends Migration {
    // 1 selects the second version range and migration, any other value the first.
    public final int variant;

    public LockEncryptionKeyTimestamp(int i) {
        super(i != 1 ? 205030 : 205054, i != 1 ? 205033 : 205055);
        this.variant = i;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        switch (this.variant) {
            case 0:
                database.execSQL("ALTER TABLE `locks` ADD COLUMN `lock_encryption_key_timestamp` TEXT DEFAULT NULL");
                // The column is NOT NULL, so SQLite requires a default, and every existing lock
                // row receives this fixed timestamp text.
                database.execSQL("ALTER TABLE `locks` ADD COLUMN `profile_created_on` TEXT NOT NULL DEFAULT '1970-01-01T18:00Z'");
                return;
            default:
                database.execSQL("ALTER TABLE `locks` ADD COLUMN `device_info_relock_ignores_door_sensor` INTEGER DEFAULT NULL");
                database.execSQL("ALTER TABLE `locks` ADD COLUMN `device_info_pending_relock_ignores_door_sensor` INTEGER DEFAULT NULL");
                database.execSQL("ALTER TABLE `locks` ADD COLUMN `updateValues_ignore_door_sensor` INTEGER DEFAULT NULL");
                database.execSQL("ALTER TABLE `pending_acks` ADD COLUMN `updateValues_ignore_door_sensor` INTEGER DEFAULT NULL");
                return;
        }
    }
}
