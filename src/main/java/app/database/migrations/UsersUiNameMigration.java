/*
 * Room migration in two forms chosen by the constructor argument. With 0 it upgrades 205028 to
 * 205029 and adds uiName to users. With 1 it upgrades 205051 to 205052 and adds isGroupAdmin to
 * bridges.
 */
package app.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class UsersUiNameMigration extends Migration {
    // 1 selects the second version range and migration, any other value the first.
    public final int variant;

    public UsersUiNameMigration(int i) {
        super(i != 1 ? 205028 : 205051, i != 1 ? 205029 : 205052);
        this.variant = i;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        switch (this.variant) {
            case 0:
                // SQLite needs a default for an added NOT NULL column, so existing users get an
                // empty name.
                database.execSQL("ALTER TABLE `users` ADD COLUMN `uiName` TEXT NOT NULL DEFAULT ''");
                return;
            default:
                // Existing bridges start with 0; the table comes from the 205049 step.
                database.execSQL("ALTER TABLE `bridges` ADD COLUMN `isGroupAdmin` INTEGER NOT NULL DEFAULT 0");
                return;
        }
    }
}
