/*
 * Room migration that adds jammed and tampered flags to locks, for a version pair the caller
 * supplies.
 */
package app.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class LockJamAndTamper extends Migration {
   public LockJamAndTamper(int startVersion, int endVersion) {
      super(startVersion, endVersion);
   }

   @Override
   public final void migrate(SupportSQLiteDatabase database) {
      // SQLite needs a default for an added NOT NULL column, so every existing lock starts at 0
      // for both flags.
      database.execSQL("ALTER TABLE `locks` ADD COLUMN `device_info_is_jammed` INTEGER NOT NULL DEFAULT 0");
      database.execSQL("ALTER TABLE `locks` ADD COLUMN `device_info_is_tampered` INTEGER NOT NULL DEFAULT 0");
   }
}
