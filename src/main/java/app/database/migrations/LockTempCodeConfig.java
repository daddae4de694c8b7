/*
 * Room migration that adds four temp-code columns to locks for a caller-supplied version pair: two
 * required flags and two nullable intervals.
 */
package app.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class LockTempCodeConfig extends Migration {
   public LockTempCodeConfig(int startVersion, int endVersion) {
      super(startVersion, endVersion);
   }

   @Override
   public final void migrate(SupportSQLiteDatabase database) {
      // These two columns are NOT NULL, so SQLite requires the 0 default, which existing rows
      // take.
      database.execSQL("ALTER TABLE `locks` ADD COLUMN `lock_has_configurable_temp_code` INTEGER NOT NULL DEFAULT 0");
      database.execSQL("ALTER TABLE `locks` ADD COLUMN `has_online_update_commands` INTEGER NOT NULL DEFAULT 0");
      database.execSQL("ALTER TABLE `locks` ADD COLUMN `codes_temp_code_interval` INTEGER DEFAULT NULL");
      database.execSQL("ALTER TABLE `locks` ADD COLUMN `codes_pending_code_interval` INTEGER DEFAULT NULL");
   }
}
