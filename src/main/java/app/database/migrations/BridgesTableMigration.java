/*
 * Room schema migration in two fixed forms chosen by the constructor argument. With 0 it upgrades
 * version 205026 to 205027 by adding a nullable owner-email column to customer_spaces. With 1 it
 * upgrades 205049 to 205050 by creating the bridges table.
 */
package app.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class BridgesTableMigration extends Migration {
    // 1 selects the second version range and migration, any other value the first.
    public final int variant;

    public BridgesTableMigration(int i) {
        super(i != 1 ? 205026 : 205049, i != 1 ? 205027 : 205050);
        this.variant = i;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        switch (this.variant) {
            case 0:
                database.execSQL("ALTER TABLE `customer_spaces` ADD COLUMN `customerOwnerEmailAddress` TEXT DEFAULT NULL");
                return;
            default:
                // Later steps at 205050 and 205051 add columns to bridges, so they depend on this
                // table already existing.
                database.execSQL("CREATE TABLE IF NOT EXISTS `bridges` (`id` INTEGER NOT NULL, `deviceIdentifier` TEXT NOT NULL, `customerId` INTEGER NOT NULL, `name` TEXT NOT NULL, `network_ssid` TEXT, `bridge_network_state` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                return;
        }
    }
}
