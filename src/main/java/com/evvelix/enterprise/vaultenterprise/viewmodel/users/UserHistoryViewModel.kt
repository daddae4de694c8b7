/*
 * Tracks a user's history list and request status in one flow: refreshList marks loading, fetches
 * on the IO dispatcher, then applies the result on the main dispatcher through updateRequestState.
 */
package com.evvelix.enterprise.vaultenterprise.viewmodel.users

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel responsible for exposing the list of history items for a given user.
 */
class UserHistoryViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
    private val historyRepository: UserHistoryRepository,
) : ViewModel() {

    var userId: Int? = null

    private var historyState = UserHistoryState(
        requestState = DelayedDisconnectCallback.Loading,
        history = emptyList(),
    )

    val historyStateFlow: MutableStateFlow<UserHistoryState> = MutableStateFlow(historyState)

    fun refreshList() {
        // Does nothing until userId is set.
        val currentUserId = userId ?: return
        updateRequestState(DelayedDisconnectCallback.Loading)
        viewModelScope.launch(ioDispatcher) {
            val result = historyRepository.fetchHistory(currentUserId)
            // Switches back so state writes run on the main dispatcher.
            launch(mainDispatcher) {
                updateRequestState(result)
            }
        }
    }

    private fun updateRequestState(requestState: DelayedDisconnectCallback) {
        // Only a successful result replaces the list, sorted by HistoryComparator; any other
        // result keeps the previous list visible.
        val history = if (requestState is DelayedDisconnectCallback.Success) {
            requestState.data.sortedWith(HistoryComparator())
        } else {
            historyState.history
        }
        historyState = UserHistoryState(
            requestState = requestState,
            history = history,
        )
        // Field and flow stay equal, so the next update keeps what observers last saw.
        historyStateFlow.value = historyState
    }
}
