/*
 * Room migration in two forms chosen by the constructor argument. With 0 it upgrades 205025 to
 * 205026 and adds a temp access code duration to locks. With 1 it upgrades 205048 to 205049 and
 * adds a nullable can_add_existing_device_to_group flag to both authorization and
 * fellowship_customers.
 */
package app.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class LockTempAccessCodeDuration extends Migration {
    // 1 selects the second version range and migration, any other value the first.
    public final int variant;

    public LockTempAccessCodeDuration(int i) {
        super(i != 1 ? 205025 : 205048, i != 1 ? 205026 : 205049);
        this.variant = i;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        switch (this.variant) {
            case 0:
                // Existing locks receive 14400 seconds, which is 4 hours (14400 / 3600).
                database.execSQL("ALTER TABLE `locks` ADD COLUMN `lock_temp_access_code_duration_seconds` INTEGER NOT NULL DEFAULT 14400");
                return;
            default:
                database.execSQL("ALTER TABLE `authorization` ADD COLUMN `can_add_existing_device_to_group` INTEGER DEFAULT NULL");
                database.execSQL("ALTER TABLE `fellowship_customers` ADD COLUMN `can_add_existing_device_to_group` INTEGER DEFAULT NULL");
                return;
        }
    }
}
