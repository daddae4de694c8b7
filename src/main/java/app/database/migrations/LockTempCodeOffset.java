/*
 * Room migration that adds a nullable temp-code offset time and a day-of-week text column to
 * locks, for versions the caller chooses. LockPendingTempCodeOffset adds the same pair with a
 * _pending suffix.
 */
package app.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class LockTempCodeOffset extends Migration {
   public LockTempCodeOffset(int startVersion, int endVersion) {
      super(startVersion, endVersion);
   }

   @Override
   public final void migrate(SupportSQLiteDatabase database) {
      database.execSQL("ALTER TABLE `locks` ADD COLUMN `codes_temp_code_offset_time` TEXT DEFAULT NULL");
      database.execSQL("ALTER TABLE `locks` ADD COLUMN `codes_temp_code_day_of_week` TEXT DEFAULT NULL");
   }
}
