package com.evvelix.enterprise.vaultenterprise.viewmodel.locks

/** A lock name screen state from the values a screen names (the rest empty), e.g. for a preview. */
fun LockNameState(
    name: String = "",
    isNewLock: Boolean = false,
    note: String = "",
    isLoading: Boolean = false,
): LockNameState = LockNameState(name, null, isLoading, null, true, name, null, note, isNewLock)
