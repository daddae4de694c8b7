/*
 * Adds one column per instance across the version step chosen in the constructor: variant 0 gives
 * logs a log_detail_text column, and any other value gives locks a
 * profile_refresh_threshold_minutes column.
 */
package app.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class LogDetailMigration extends Migration {

    // 1 selects the later schema step, anything else the earlier one
    public final int variant;
    public LogDetailMigration(int variant) {
        super(variant != 1 ? 205020 : 205041, variant != 1 ? 205021 : 205042);
        this.variant = variant;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase it) {
        switch (variant) {
            case 0:
                // SQLite only allows a NOT NULL column to be added with a non-null default, so
                // existing log rows receive an empty string.
                it.execSQL("ALTER TABLE `logs` ADD COLUMN `log_detail_text` TEXT NOT NULL DEFAULT ''");
                break;
            default:
                // Existing lock rows all receive 120; rows inserted later without a value get 120
                // too.
                it.execSQL("ALTER TABLE `locks` ADD COLUMN `profile_refresh_threshold_minutes` INTEGER NOT NULL DEFAULT 120");
                break;
        }
    }
}
