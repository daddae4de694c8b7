/*
 * Turns each lock into a LockListEntry carrying its access state from the presenter. The view
 * state is fixed when the mapper is created, so every lock in one page set is judged against that
 * same state.
 */
package com.evvelix.enterprise.vaultenterprise.presenter

import app.LockListEntry
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LocksListViewModel

internal class LockStateMapper(
    private val presenter: AuthorizedListPresenter,
    private val state: LocksListViewModel.ViewState
) {
    suspend operator fun invoke(lock: Lock): LockListEntry {
        return LockListEntry(
                lock,
                presenter.lockState(lock, state.showProgress)
        )
    }
}
