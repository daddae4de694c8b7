/*
 * Lists the stages of deleting a lock; each constant carries one mutable lock field, shared by
 * every user of that constant.
 */
package com.evvelix.enterprise.vaultenterprise.viewmodel.locks;

import com.evvelix.enterprise.core.model.Lock;

public enum DeleteLockState {
    Ready,
    Confirming,
    InProgress,
    Deleted,
    IOError,
    UnknownError;
    
    private static final DeleteLockState[] ALL_STATES = {Ready, Confirming, InProgress, Deleted, IOError, UnknownError};
    public Lock lock;
}
