package com.evvelix.mlbluetoothsdk.enums;

/**
 * Outcome of a command's isValid check.
 */
public enum ValidationState {
    Valid,
    CommandNotAllowed,
    HardwareDoesNotSupport,
    InputNotValid,
    Expired,
    Default,
    Pass
}
