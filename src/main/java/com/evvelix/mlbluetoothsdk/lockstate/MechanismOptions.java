/*
 * Names the two mechanisms a LockState reports: Primary and Secondary.
 */
package com.evvelix.mlbluetoothsdk.lockstate;

public enum MechanismOptions {
    Primary,
    Secondary
}
