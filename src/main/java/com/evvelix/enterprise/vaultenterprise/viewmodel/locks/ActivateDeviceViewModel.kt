package com.evvelix.enterprise.vaultenterprise.viewmodel.locks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ge.ErrorType
import gg.ActivateDeviceState
import gg.ActivateDeviceStateFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import uf.ActivationRepository

class ActivateDeviceViewModel(
    val ioDispatcher: CoroutineDispatcher,
    val mainDispatcher: CoroutineDispatcher,
    val activationRepository: ActivationRepository,
) : ViewModel() {
    val uiState = MutableStateFlow(ActivateDeviceState(0))
    val stateLazy = lazy(ActivateDeviceStateFactory(this))

    /**
     * One-shot read: the pending result is cleared to null, so a second call returns null until a
     * new result is set.
     */
    fun consumeNavigation(): ActivateDeviceResult? {
        val stateAction = uiState.value.activateDeviceState
        setState(uiState.value.copy(activateDeviceState = null))
        return stateAction
    }

    /**
     * Each write copies the latest state, so these calls do not overwrite each other. A null appId
     * keeps the previous appId.
     */
    fun updateActivationCodes(deviceID: String, activationCode: String, appId: String?) {
        setState(state.copy(activationCode = activationCode))
        setState(state.copy(deviceId = deviceID))
        appId?.let {
            setState(state.copy(appId = it))
        }
    }

    fun activateDevice() {
        setState(state.copy(activateDeviceState = ActivateDeviceResult.Loading))
        viewModelScope.launch(ioDispatcher) {
            // Reads the fields when the IO coroutine runs, so updateActivationCodes must be called
            // first.
            val activateDeviceState = activationRepository.activateDevice(
                state.activationCode,
                state.deviceId,
                state.appId,
            )
            // Copies the state current at completion, so fields changed during the request are
            // kept.
            launch(mainDispatcher) { setState(state.copy(activateDeviceState = activateDeviceState)) }
        }
    }

    fun onInvalidQrCode() {
        setState(
            uiState.value.copy(
                activateDeviceState = ActivateDeviceResult.Error(ErrorType.INVALID_QR_CODE)
            )
        )
    }

    val state: ActivateDeviceState
        get() = uiState.value


    fun setState(state: ActivateDeviceState) {
        uiState.value = state
    }
}
