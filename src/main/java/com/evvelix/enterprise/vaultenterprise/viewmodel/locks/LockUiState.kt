package com.evvelix.enterprise.vaultenterprise.viewmodel.locks

/** Where a screen's load stands: not started, running, done, or failed. */
sealed class LockUiState {
    object Idle : LockUiState()
    object Loading : LockUiState()
    object Ready : LockUiState()
    data class Failed(val error: Throwable) : LockUiState()
}
