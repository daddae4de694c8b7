/*
 * Filters a page set down to locks matching the search and wraps each kept lock in a LockListEntry
 * with its access state. A new matcher and mapper are made on each call, so the mapper uses the
 * state just passed in, while matching reads the presenter's current search text.
 */
package com.evvelix.enterprise.vaultenterprise.presenter

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import app.LockListEntry
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LocksListViewModel

internal class LockCombineCollector(
    private val presenter: AuthorizedListPresenter
) {
    suspend operator fun invoke(state: LocksListViewModel.ViewState, locks: PagingData<Lock>): PagingData<LockListEntry> {
        val lockMatcher = LockMatchCollector(presenter)
        val lockStateMapper = LockStateMapper(presenter, state)
        return locks
            .filter { lock -> lockMatcher(lock) }
            .map { lock -> lockStateMapper(lock) }
    }
}
