/*
 * Replaces `groups` with an empty `site_groups` table for the upgrade from 205043 to 205044.
 * Nothing is copied, so every row of `groups` is lost.
 */
package com.evvelix.enterprise.core.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class GroupsMigration extends Migration {

    public final MLDatabase.GroupsMarker groupsMarker = new MLDatabase.GroupsMarker();

    public GroupsMigration() {
        super(205043, 205044);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("DROP TABLE `groups`");
        // IF NOT EXISTS leaves an existing `site_groups` unchanged, whatever its columns are.
        database.execSQL("CREATE TABLE "
                + "IF NOT EXISTS `site_groups` "
                + "(`group_identifier` INTEGER NOT NULL, "
                + "`group_name` TEXT NOT NULL, "
                + "`user_is_member` INTEGER NOT NULL, "
                + "`user_is_admin` INTEGER NOT NULL, "
                + "`device_count` INTEGER NOT NULL, "
                + "`user_count` INTEGER NOT NULL, "
                + "PRIMARY KEY(`group_identifier`))");
    }
}
