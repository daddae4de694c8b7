/*
 * Builds the paged, filtered lock list for the screen by joining the presenter's state stream with
 * a Pager over the lock table. Events run through the presenter, and that stream starts with the
 * current state. combine hands each latest state and page set to LockCombineCollector, and every
 * result goes to the caller's collector.
 */
package com.evvelix.enterprise.vaultenterprise.presenter

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.LockListEntry
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.rx2.asFlow

internal class CombinedLocksFlow(
    private val presenter: AuthorizedListPresenter
) {
    private val lockDaoLookup = LockDaoLookup(presenter)
    private val lockCombineCollector = LockCombineCollector(presenter)

    suspend fun collectInto(
        collector: FlowCollector<PagingData<LockListEntry>>
    ) {
        val events = presenter.listViewModel.events
        val netObservable = events.compose(presenter)

        val initialSource = presenter.listViewModel.currentState
        // combine waits until both sides have emitted, so starting with the current state lets
        // pages appear before any event arrives.
        val combinedObservable = netObservable.startWith(initialSource)

        // A new Pager is built on each collectInto call, and cachedIn binds its loaded pages to
        // viewModelScope.
        val pagingData = Pager(
                PagingConfig(pageSize = AuthorizedListPresenter.pageSize(), enablePlaceholders = true),
                pagingSourceFactory = lockDaoLookup
        ).flow.cachedIn(presenter.listViewModel.viewModelScope)

        val combinedUpstream =
                combine(combinedObservable.asFlow(), pagingData) { state, locks ->
                    lockCombineCollector(state, locks)
                }

        collector.emitAll(combinedUpstream)
    }
}
