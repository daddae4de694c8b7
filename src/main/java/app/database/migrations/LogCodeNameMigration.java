/*
 * Adds one nullable column per instance across the version step chosen in the constructor: variant
 * 0 gives logs a log_code_name column, and any other value gives locks a
 * device_info_minimumFirmwareVersion column.
 */
package app.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class LogCodeNameMigration extends Migration {

    // 1 selects the later schema step, anything else the earlier one
    public final int variant;
    public LogCodeNameMigration(int variant) {
        // Variant 0 yields 205021 to 205022 and variant 1 yields 205042 to 205043.
        super(variant != 1 ? 205021 : 205042, variant != 1 ? 205022 : 205043);
        this.variant = variant;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase it) {
        switch (variant) {
            case 0:
                it.execSQL("ALTER TABLE `logs` ADD COLUMN `log_code_name` TEXT DEFAULT NULL");
                break;
            default:
                it.execSQL("ALTER TABLE `locks` ADD COLUMN `device_info_minimumFirmwareVersion` INTEGER DEFAULT NULL");
                break;
        }
    }
}
