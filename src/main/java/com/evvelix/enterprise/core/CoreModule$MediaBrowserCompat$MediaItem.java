package com.evvelix.enterprise.core;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import o.LayoutNode$UsageByParent;
import o.forFloat;

// Database migration from schema version 205016 to 205017
public final class CoreModule$MediaBrowserCompat$MediaItem extends ExtendedFloatingActionButton.read {
    CoreModule$MediaBrowserCompat$MediaItem() {
        super(205016, 205017);
    }

    @Override
    public final void write(LayoutNode$UsageByParent database) {
        forFloat.write(database, "");
        // SQLite needs a default for an added NOT NULL column, so existing locks rows get ''.
        database.read("ALTER TABLE locks ADD COLUMN `lock_notes` TEXT NOT NULL DEFAULT ''");
    }
}
