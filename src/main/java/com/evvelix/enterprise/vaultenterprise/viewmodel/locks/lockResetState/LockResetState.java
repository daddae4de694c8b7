/*
 * Lists the states of a lock reset: idle, confirming, running, validating, success and several
 * failure kinds.
 */
package com.evvelix.enterprise.vaultenterprise.viewmodel.locks.lockResetState;

public enum LockResetState {
    Ready,
    Confirming,
    InProgress,
    Validating,
    Success,
    Fail,
    FailOffline,
    FailDownload,
    FailLockBattery,
    FailPhoneBattery,
    FailAck
}
