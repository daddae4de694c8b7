package com.evvelix.mlbluetoothsdk.enums;

/**
 * When the SDK writes the phone's time to a lock.
 */
public enum TimeManagementStrategy {
    DoNotWrite,
    TrustUserTime,
    RequiresTrustedTime,
    RequiresTrustedTimeIfOnline
}
