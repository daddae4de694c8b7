/*
 * Three admin edit levels, each with an int code, whose static block builds code-to-level and
 * name-to-level maps when the class loads.
 */
package com.evvelix.enterprise.vaultenterprise.viewmodel.locks;

import java.util.LinkedHashMap;
import java.util.Map;

import ui.MapSizing;

public enum AdminEditLevel {
    NOT_ADMIN(0),
    GROUP_ADMIN(1),
    FULL_ADMIN(2);

    /**
     * 0, 1 and 2 in declaration order; the codes are distinct, so byCode gets one entry per level.
     */
    public final int code;

    // Builds lookup maps by code and by name; neither map is kept.
    static {
        AdminEditLevel[] levels = values();
        int codeCapacity = MapSizing.capacity(levels.length);
        int minCapacity = 16;
        // Capacity is at least 16; the byName line tests the other way round but picks the same
        // value.
        int byCodeCapacity = codeCapacity < 16 ? 16 : codeCapacity;
        Map byCode = new LinkedHashMap<>(byCodeCapacity);
        for (AdminEditLevel level : levels) {
            byCode.put(level.code, level);
        }
        AdminEditLevel[] namedLevels = values();
        int nameCapacity = MapSizing.capacity(namedLevels.length);
        int byNameCapacity = nameCapacity >= 16 ? nameCapacity : minCapacity;
        Map byName = new LinkedHashMap<>(byNameCapacity);
        for (AdminEditLevel level : namedLevels) {
            byName.put(level.name(), level);
        }
    }

    AdminEditLevel(int code) {
        this.code = code;
    }
}
