package com.evvelix.enterprise.core.model.enums;

/**
 * The kind of device a lock row is (locks.lock_sku, stored by constant name).
 */
public enum SKU {
    UNKNOWN,
    UNAUTHORIZED,
    MECHANICAL_LOCK,
    PORTABLE_LOCK_BOX
}
