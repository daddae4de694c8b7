/*
 * Update outcomes held in LockNameState.updateComplete and parcelled by constant name.
 */
package com.evvelix.enterprise.vaultenterprise.viewmodel.locks;

public enum Result {
    Changed,
    Done
}
