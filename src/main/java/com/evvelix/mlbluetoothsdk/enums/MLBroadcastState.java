package com.evvelix.mlbluetoothsdk.enums;

/**
 * Reachability of a product as reported to its delegate.
 */
public enum MLBroadcastState {
    awake,
    asleep,
    firmwareUpdate
}
