package com.evvelix.enterprise.core;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import o.LayoutNode$UsageByParent;
import o.forFloat;

// Database migration from schema version 116010 to 117004
public final class CoreModule$RemoteActionCompatParcelizer extends ExtendedFloatingActionButton.read {
    CoreModule$RemoteActionCompatParcelizer() {
        super(116010, 117004);
    }

    @Override
    public final void write(LayoutNode$UsageByParent database) {
        forFloat.write(database, "");
        // Both columns accept NULL, so existing locks rows get NULL in each. Each ALTER adds only
        // one column.
        database.read("ALTER TABLE locks ADD COLUMN `access_start_time` TEXT;");
        database.read("ALTER TABLE locks ADD COLUMN `access_end_time` TEXT");
    }
}
