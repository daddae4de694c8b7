/*
 * Maps three phone kinds to codes 1 to 3 and builds a code-to-constant map at class load, which
 * getByCode exposes.
 */
package com.evvelix.enterprise.core.model.enums;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

public enum PhoneTypes {
    /**
     * Codes start at 1, so getByCode().get(0) returns null rather than a constant.
     */
    WORK(1),
    HOME(2),
    MOBILE(3);

    PhoneTypes(
        int code
    ) {
        this.code = code;
    }
    public static final Companion Companion;

    private static final Map<Integer, PhoneTypes> BY_CODE;

    static {
        Companion = new Companion((byte) 0);
        PhoneTypes[] types = values();
        // hash map capacity for the number of entries
        int capacity = MapsKt.mapCapacity(types.length);
        // The floor of 16 matters here because the capacity computed for three entries is smaller,
        // so the map starts at the default table size.
        Map<Integer, PhoneTypes> map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (PhoneTypes type : types) {
            map.put(type.code, type);
        }
        BY_CODE = map;
        PhoneTypes[] namedTypes = values();
        int nameCapacity = MapsKt.mapCapacity(namedTypes.length);
        Map<String, PhoneTypes> byName = new LinkedHashMap<>(nameCapacity >= 16 ? nameCapacity : 16);
        for (PhoneTypes type : namedTypes) {
            byName.put(type.name(), type);
        }
    }

    private final int code;

    /** The type's code, as the API sends it. */
    public int getCode() {
        return code;
    }

    /**
     * Returns the single map built in the static block, keyed by 1, 2 and 3; for example, get(3)
     * gives MOBILE.
     */
    public static final Map<Integer, PhoneTypes> getByCode() {
        return BY_CODE;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
