package com.evvelix.enterprise.vaultenterprise.presenter

import androidx.compose.ui.text.input.TextFieldValue
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LocksListViewModel

/** A copy of the authorized list's state with the named values changed. */
internal fun LocksListViewModel.ViewState.copy(
    authConfiguration: TextFieldValue = this.authConfiguration,
    showProgress: Boolean = this.showProgress,
    lastUpdated: Int = this.lastUpdated,
    ierLocksFilterText: String = this.ierLocksFilterText,
    ierLocks: List<Lock> = this.ierLocks,
    error: LocksListViewModel.ErrorState? = this.error,
): LocksListViewModel.ViewState =
    LocksListViewModel.ViewState(authConfiguration, showProgress, lastUpdated, ierLocksFilterText, ierLocks, error)
