/*
 * Lists twelve lock capabilities, such as shackle, code kinds, keypad type, relock timing, door
 * and reset support.
 */
package com.evvelix.enterprise.vaultenterprise.ble;

public enum LockTrait {
    HAS_REMOVABLE_SHACKLE,
    HAS_PRIMARY_CODE,
    HAS_SECONDARY_CODES,
    HAS_DIRECTIONAL_KEYPAD,
    HAS_NUMERIC_KEYPAD,
    HAS_RELOCK_TIME,
    IS_BLE_CONNECTABLE,
    HAS_DOOR,
    USES_V2_SETTINGS,
    HAS_ACTIVE_RELOCK,
    CAN_SET_BOLT_DIRECTION,
    SUPPORTS_LOCK_RESET
}
