/*
 * Plain enum of the values that MechanismState.getValue reports, one per state class.
 */
package com.evvelix.mlbluetoothsdk.lockstate;

public enum MechanismStateOptions {
    Unknown,
    Locked,
    PendingUnlock,
    Open,
    Unlocked,
    PendingRelock,
    OpenLocked
}
