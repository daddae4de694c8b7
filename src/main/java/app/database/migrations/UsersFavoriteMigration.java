/*
 * Room migration in two forms chosen by the constructor argument. With 0 it upgrades 205029 to
 * 205030 and adds isFavorite to users. With 1 it upgrades 205052 to 205053 and adds a nullable
 * critical-command start timestamp to locks.
 */
package app.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class UsersFavoriteMigration extends Migration {
    // 1 selects the second version range and migration, any other value the first.
    public final int variant;

    public UsersFavoriteMigration(int i) {
        super(i != 1 ? 205029 : 205052, i != 1 ? 205030 : 205053);
        this.variant = i;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        switch (this.variant) {
            case 0:
                // The users table exists from the 205027 step, and existing rows default to 0.
                database.execSQL("ALTER TABLE `users` ADD COLUMN `isFavorite` INTEGER NOT NULL DEFAULT 0");
                return;
            default:
                database.execSQL("ALTER TABLE `locks` ADD COLUMN `lock_critical_command_start_timestamp` TEXT DEFAULT NULL");
                return;
        }
    }
}
