/*
 * Room migration that replaces the single-key `schedules` table with `role_schedules` keyed by
 * role and customer, and adds a `fellowship_customers` table. Rows held in `schedules` are
 * dropped, not copied across.
 */
package com.evvelix.enterprise.core;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import kotlin.jvm.internal.Intrinsics;

// Database migration from schema version 117004 to 201009
public final class CoreModule$IconCompatParcelizer extends Migration {
    CoreModule$IconCompatParcelizer() {
        // The end version 201009 is the start version of CoreModule$read, which continues the
        // chain.
        super(117004, 201009);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "");
        // Runs before the creates. Because there is no IF EXISTS, this statement throws when
        // `schedules` is absent.
        database.execSQL("DROP TABLE schedules;");
        // The composite primary key allows one schedule per role for each customer.
        database.execSQL("CREATE TABLE IF NOT EXISTS `role_schedules` (`monday` INTEGER NOT NULL, `tuesday` INTEGER NOT NULL, `wednesday` INTEGER NOT NULL, `thursday` INTEGER NOT NULL, `friday` INTEGER NOT NULL, `saturday` INTEGER NOT NULL, `sunday` INTEGER NOT NULL, `start_hour` INTEGER NOT NULL, `start_minute` INTEGER NOT NULL, `end_hour` INTEGER NOT NULL, `end_minute` INTEGER NOT NULL, `is_primary_customer_schedule` INTEGER NOT NULL, `role` TEXT NOT NULL, `customerId` INTEGER NOT NULL, PRIMARY KEY(`role`, `customerId`));");
        // The four access columns are nullable, so they can hold NULL for an unknown permission.
        database.execSQL("CREATE TABLE IF NOT EXISTS `fellowship_customers` (`customer_id` INTEGER NOT NULL, `customer_name` TEXT NOT NULL, `can_view_primary_code` INTEGER NOT NULL, `can_view_secondary_code` INTEGER NOT NULL, `can_access_current_tac` INTEGER, `can_access_future_tac` INTEGER, `can_remove_lockbox_shackle` INTEGER, `can_view_history` INTEGER, PRIMARY KEY(`customer_id`))");
    }
}
