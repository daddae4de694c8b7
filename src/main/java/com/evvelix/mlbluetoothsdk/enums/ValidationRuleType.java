package com.evvelix.mlbluetoothsdk.enums;

/**
 * Kinds of rule in a memory map setting's "Validation" text.
 */
public enum ValidationRuleType {
    AMAXLEN,
    AMINLEN,
    ArrowCodeValid,
    NumberCodeValid,
    MAX,
    MIN
}
