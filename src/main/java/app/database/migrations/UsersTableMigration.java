/*
 * Room migration in two forms chosen by the constructor argument. With 0 it upgrades 205027 to
 * 205028 and creates the users table. With 1 it upgrades 205050 to 205051 and adds a required
 * notes column to bridges.
 */
package app.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class UsersTableMigration extends Migration {
    // 1 selects the second version range and migration, any other value the first.
    public final int variant;

    public UsersTableMigration(int i) {
        super(i != 1 ? 205027 : 205050, i != 1 ? 205028 : 205051);
        this.variant = i;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        switch (this.variant) {
            case 0:
                // The users steps at 205028 and 205029 later add uiName and isFavorite to this
                // table.
                database.execSQL("CREATE TABLE IF NOT EXISTS `users` (`username` TEXT NOT NULL, `id` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `fullName` TEXT, `isAdmin` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `endDate` TEXT, `credentialStatus` INTEGER NOT NULL, `isProtected` INTEGER NOT NULL, `customerId` INTEGER NOT NULL, `customerName` TEXT NOT NULL, PRIMARY KEY(`id`))");
                return;
            default:
                // The bridges table is created by the 205049 step, and existing rows get an empty
                // note.
                database.execSQL("ALTER TABLE `bridges` ADD COLUMN `notes` TEXT NOT NULL DEFAULT ''");
                return;
        }
    }
}
