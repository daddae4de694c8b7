/*
 * Gives each lock event kind a fixed numeric code and builds a code-to-constant map once, at class
 * load, which getByCode exposes for turning incoming codes back into constants. The map is filled
 * in declaration order, so iterating it yields the constants from UNKNOWN through FACTORY_RESET.
 */
package com.evvelix.enterprise.core.model.enums;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

public enum EventType {
    UNKNOWN(0),
    UNLOCK_WIRELESS(1),
    UNLOCK_PRIMARY_CODE(2),
    UNLOCK_SECONDARY_CODE_1(3),
    UNLOCK_SECONDARY_CODE_2(4),
    UNLOCK_SECONDARY_CODE_3(5),
    UNLOCK_SECONDARY_CODE_4(6),
    UNLOCK_SECONDARY_CODE_5(7),
    UNLOCK_TEMPORARY_CODE(8),
    UNLOCK_MASTER_CODE(9),
    LOCK_OPENED(10),
    RELOCK_AUTOMATIC(11),
    SHACKLE_UNLOCKED_BLUETOOTH(12),
    SHACKLE_UNLOCKED_PRIMARY_CODE(13),
    SHACKLE_UNLOCKED_BACKUP_MASTER_CODE(14),
    SHACKLE_REMOVED(15),
    SHACKLE_AUTOMATIC_RELOCK(16),
    INVALID_PASSCODE(17),
    FIRMWARE_UPDATE_COMPLETED(18),
    DEVICE_LOCKOUT(19),
    INVALID_WIRELESS_NOT_PERMITTED(20),
    TIME_STOPPED(21),
    TIME_WRITTEN(22),
    TEMPORARY_CODE_VIEWED(23),
    TEMPORARY_CODE_SHARED_EMAIL(24),
    TEMPORARY_CODE_SHARED_SMS(25),
    DEVICE_ACTIVATED(26),
    DEVICE_DEACTIVATED(27),
    SECONDARY_CODE_CHANGED(28),
    SECONDARY_CODE_DELETED(29),
    ENTERPRISE_LOCK_UPGRADE_ENABLED(30),
    ENTERPRISE_LOCK_UPGRADE_FAILED(31),
    PARTNER_INTEGRATION_ENABLED(32),
    PARTNER_INTEGRATION_FAILED(33),
    LOCK_CLOSED(34),
    WIRELESS_LOCKED_PRIMARY(35),
    KEYPAD_LOCKED(36),
    THUMBTURN_LOCKED(37),
    THUMBTURN_UNLOCKED(38),
    TAMPER_SENSOR_ACTIVATED(39),
    TAMPER_SENSOR_CLEARED(40),
    BLUETOOTH_WAKE_BUTTON_PRESSED(41),
    TEMPERATURE_STATUS(42),
    UNLOCK_CONFIGURABLE_TEMPORARY_CODE(43),
    /**
     * Code 44 is skipped, so getByCode().get(44) returns null, as does any code below 0 or above
     * 45.
     */
    FACTORY_RESET(45);

    EventType(
        int code
    ) {
        this.code = code;
    }
    public static final Companion Companion;

    /**
     * Each code appears once, so no put overwrites an earlier entry; a new constant that reused a
     * code would replace the older constant in this map.
     */
    private static final Map<Integer, EventType> BY_CODE;

    static {
        Companion = new Companion((byte) 0);
        EventType[] types = values();
        // hash map capacity for the number of entries
        int capacity = MapsKt.mapCapacity(types.length);
        // The capacity is floored at 16, so the map never starts smaller than the default table
        // size.
        Map<Integer, EventType> map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (EventType type : types) {
            map.put(type.code, type);
        }
        BY_CODE = map;
    }

    public final int code;

    /**
     * Returns the one map built in the static block, so every caller sees the same instance.
     */
    public static final Map<Integer, EventType> getByCode() {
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
