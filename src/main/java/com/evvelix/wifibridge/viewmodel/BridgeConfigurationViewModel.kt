/*
 * Holds the bridge configuration screen's state in a MutableStateFlow and polls the repository
 * until a bridge acknowledgement arrives or the wait times out. Callers set FetchResult.Loading
 * through setResult before calling awaitBridgeAcknowledgement, which otherwise returns at once;
 * uiState then exposes the outcome.
 */
package com.evvelix.wifibridge.viewmodel

import acknowledgement.BridgeAckRequest
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bridge.BridgeRepository
import configuration.BridgeUiState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import java.time.Instant

class BridgeConfigurationViewModel(
    private val bridgeRepository: BridgeRepository,
    private val dispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    private val logger: Logger,
) : ViewModel() {

    private val state: MutableStateFlow<BridgeUiState> =
        MutableStateFlow(BridgeUiState(null, FetchResult.Idle))

    val uiState: BridgeUiState
        get() = state.value

    /**
     * update copies the current state, keeps its other fields, and retries the copy if another
     * writer changes state meanwhile.
     */
    fun setResult(result: FetchResult) = state.update { it.copy(result = result) }

    private fun updateState(newState: BridgeUiState) {
        // The write is applied directly, so uiState shows the new value as soon as this
        // returns.
        state.value = newState
    }

    // Polls every 50 ms while loading; gives up 45 s after loading started.
    suspend fun awaitBridgeAcknowledgement(request: BridgeAckRequest) {
        val loadingResult = uiState.result

        // Any result other than Loading ends the poll, so a Success or TimedOut set elsewhere
        // stops it on the next pass.
        if (loadingResult is FetchResult.Loading) {

            val result: FetchResult = bridgeRepository.checkAcknowledgement(loadingResult, request)

            when {
                result is FetchResult.Success -> setResult(result)
                // The deadline comes from the current Loading value; for example, if
                // startedAtMillis is 1,000,000, this branch fires once now passes 1,045,000.
                uiState.result is FetchResult.Loading && ((uiState.result as FetchResult.Loading).startedAtMillis + 45000 < Instant.now().toEpochMilli()) -> setResult(
                    FetchResult.TimedOut)
                else -> {
                    delay(50)
                    // Each retry is a nested call, so a full 45 s wait nests about 900 deep.
                    awaitBridgeAcknowledgement(request = request)
                }
            }
        }
    }
}
