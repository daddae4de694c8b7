package com.evvelix.enterprise.core;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import o.LayoutNode$UsageByParent;
import o.forFloat;

// Database migration from schema version 110100 to 114001
public final class CoreModule$write extends ExtendedFloatingActionButton.read {
    CoreModule$write() {
        super(110100, 114001);
    }

    @Override
    public final void write(LayoutNode$UsageByParent database) {
        forFloat.write(database, "");
        // The added column accepts NULL, so existing authorization rows start with NULL.
        database.read("ALTER TABLE authorization ADD COLUMN can_view_history INTEGER");
    }
}
