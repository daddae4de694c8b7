/*
 * Room migration in two forms chosen by the constructor argument. With 0 it upgrades 205023 to
 * 205024 by creating customer_spaces. With 1 it upgrades 205047 to 205048 by adding is_org_admin
 * to user_groups.
 */
package app.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class CustomerSpacesMigration extends Migration {
    // 1 selects the second version range and migration, any other value the first.
    public final int variant;

    public CustomerSpacesMigration(int i) {
        super(i != 1 ? 205023 : 205047, i != 1 ? 205024 : 205048);
        this.variant = i;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        switch (this.variant) {
            case 0:
                // IF NOT EXISTS leaves a table that is already present untouched; the 205026 step
                // later adds a column to it.
                database.execSQL("CREATE TABLE IF NOT EXISTS `customer_spaces` (`customerId` INTEGER NOT NULL, `customerName` TEXT NOT NULL, `customerUrlName` TEXT NOT NULL, `isUserOriginatingCustomer` INTEGER NOT NULL, PRIMARY KEY(`customerId`))");
                return;
            default:
                // SQLite requires a default when adding a NOT NULL column, so existing rows
                // receive 0.
                database.execSQL("ALTER TABLE `user_groups` ADD COLUMN `is_org_admin` INTEGER NOT NULL DEFAULT 0");
                return;
        }
    }
}
