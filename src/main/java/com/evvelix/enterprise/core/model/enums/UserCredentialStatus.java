/*
 * Gives six credential states the codes 0 to 5 and builds a code-to-constant map at class load,
 * which getByCode exposes.
 */
package com.evvelix.enterprise.core.model.enums;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

public enum UserCredentialStatus {
    None(0),
    ResetRequestExpired(1),
    PasswordExpired(2),
    Invalid(3),
    Valid(4),
    ResetRequestSent(5);

    UserCredentialStatus(int code) {
        this.code = code;
    }
    private static final UserCredentialStatus[] ORDERED;

    public static final Companion Companion;

    private static final Map<Integer, UserCredentialStatus> BY_CODE;

    static {
        ORDERED = new UserCredentialStatus[]{None, ResetRequestExpired, PasswordExpired,
                Invalid, Valid, ResetRequestSent};
        Companion = new Companion((byte) 0);
        // BY_CODE stays null until the assignment below, and enum constructors run before this
        // block, so getByCode must not be reached from a constructor.
        UserCredentialStatus[] statuses = values();
        // hash map capacity for the number of entries
        int capacity = MapsKt.mapCapacity(statuses.length);
        // The capacity computed for six entries is below 16, so the map starts at 16.
        Map<Integer, UserCredentialStatus> map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (UserCredentialStatus status : statuses) {
            // Codes equal ordinals here, so getByCode().get(4) gives Valid and get(6) gives null.
            map.put(status.code, status);
        }
        BY_CODE = map;
        UserCredentialStatus[] namedStatuses = values();
        int nameCapacity = MapsKt.mapCapacity(namedStatuses.length);
        Map<String, UserCredentialStatus> byName = new LinkedHashMap<>(nameCapacity >= 16 ? nameCapacity : 16);
        for (UserCredentialStatus status : namedStatuses) {
            byName.put(status.name(), status);
        }
    }

    private final int code;

    /**
     * Returns the one shared map, which holds exactly six entries keyed 0 through 5.
     */
    public static final Map<Integer, UserCredentialStatus> getByCode() {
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
