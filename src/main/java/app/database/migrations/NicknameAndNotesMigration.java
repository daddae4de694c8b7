/*
 * Adds columns across one version step chosen in the constructor. Variant 0 gives locks six
 * nullable columns, codes_nickname_primary and codes_nickname_secondary_1 through _5. Any other
 * value adds can_edit_device_notes to both authorization and fellowship_customers.
 */
package app.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class NicknameAndNotesMigration extends Migration {

    // 1 selects the later schema step, anything else the earlier one
    public final int variant;
    public NicknameAndNotesMigration(int variant) {
        // Variant 0 covers 205019 to 205020 and variant 1 covers 205040 to 205041, which starts
        // where the locks rebuild's later step ends and ends where the log detail migration's
        // later step begins.
        super(variant != 1 ? 205019 : 205040, variant != 1 ? 205020 : 205041);
        this.variant = variant;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase it) {
        switch (variant) {
            case 0:
                // SQLite's ADD COLUMN takes one column per statement, hence six statements;
                // DEFAULT NULL leaves every existing lock without nicknames.
                it.execSQL("ALTER TABLE `locks` ADD COLUMN `codes_nickname_primary` TEXT DEFAULT NULL");
                it.execSQL("ALTER TABLE `locks` ADD COLUMN `codes_nickname_secondary_1` TEXT DEFAULT NULL");
                it.execSQL("ALTER TABLE `locks` ADD COLUMN `codes_nickname_secondary_2` TEXT DEFAULT NULL");
                it.execSQL("ALTER TABLE `locks` ADD COLUMN `codes_nickname_secondary_3` TEXT DEFAULT NULL");
                it.execSQL("ALTER TABLE `locks` ADD COLUMN `codes_nickname_secondary_4` TEXT DEFAULT NULL");
                it.execSQL("ALTER TABLE `locks` ADD COLUMN `codes_nickname_secondary_5` TEXT DEFAULT NULL");
                break;
            default:
                // Each table gets the column as NULL for its existing rows.
                it.execSQL("ALTER TABLE `authorization` ADD COLUMN `can_edit_device_notes` INTEGER DEFAULT NULL");
                it.execSQL("ALTER TABLE `fellowship_customers` ADD COLUMN `can_edit_device_notes` INTEGER DEFAULT NULL");
                break;
        }
    }
}
