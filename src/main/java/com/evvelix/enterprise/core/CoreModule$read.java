package com.evvelix.enterprise.core;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import o.LayoutNode$UsageByParent;
import o.forFloat;

// Database migration from schema version 201009 to 205016
public final class CoreModule$read extends ExtendedFloatingActionButton.read {
    CoreModule$read() {
        super(201009, 205016);
    }

    @Override
    public final void write(LayoutNode$UsageByParent database) {
        forFloat.write(database, "");
        // The NOT NULL column needs its default, so existing logs rows get ''.
        database.read("ALTER TABLE logs ADD COLUMN `log_notes` TEXT NOT NULL DEFAULT ''");
    }
}
