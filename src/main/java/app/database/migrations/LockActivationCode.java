/*
 * Room migration that adds an activation_code text column to locks, for whatever version pair the
 * caller supplies.
 */
package app.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class LockActivationCode extends Migration {
   public LockActivationCode(int startVersion, int endVersion) {
      super(startVersion, endVersion);
   }

   @Override
   public final void migrate(SupportSQLiteDatabase database) {
      // Existing lock rows receive an empty string rather than NULL.
      database.execSQL("ALTER TABLE `locks` ADD COLUMN `activation_code` TEXT DEFAULT ''");
   }
}
