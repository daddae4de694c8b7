/*
 * Loads the bridge list: fetchList marks the state Loading, fetches on dispatcher, then writes the
 * repository's LoadState back from a child coroutine on ioDispatcher.
 */
package com.evvelix.wifibridge.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bridge.BridgeListState
import bridge.BridgeRepository
import bridge.LoadState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class BridgeListViewModel(
    private val bridgeRepository: BridgeRepository,
    private val dispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    private val state: MutableStateFlow<BridgeListState> =
        MutableStateFlow(BridgeListState(emptyList(), LoadState.Loaded(0)))

    fun fetchList() {
        // The prior load state is captured before being overwritten, so both Loading.previous and
        // fetchBridges receive it.
        val current = state.value.loadState
        state.value = state.value.copy(loadState = LoadState.Loading(previous = current))
        viewModelScope.launch(dispatcher) {

            val result = bridgeRepository.fetchBridges(current = current)

            launch(ioDispatcher) {
                state.value = state.value.copy(loadState = result)
            }
        }
    }
}
