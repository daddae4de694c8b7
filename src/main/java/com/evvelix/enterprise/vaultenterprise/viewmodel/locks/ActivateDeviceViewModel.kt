package com.evvelix.enterprise.vaultenterprise.viewmodel.locks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evvelix.enterprise.api.util.VaultEnterpriseError as ErrorType
import com.evvelix.enterprise.core.model.Authorization
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.core.model.enums.ActivationMode
import com.evvelix.enterprise.vaultenterprise.fragment.ActivateDeviceFragment
import common.ErrorCode
import common.ScanEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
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
    /*
     * The activation screens (ActivateDeviceFragment, its keypad and scanner pages) and the locks
     * list watch the activation through the streams below; the state above drives them: each result
     * that activateDevice stores is read once (consumeNavigation) and handed on.
     */

    /** The loading view's show and hide, and the screen's close. */
    val errorCodeSubject: PublishSubject<ErrorCode> = PublishSubject.create()

    /** The activation errors the screen shows. */
    val errors: PublishSubject<ActivateDeviceErrors> = PublishSubject.create()

    /** The activations done; the screen leaves for the list (or the new lock's setup) on each. */
    val activationResults: PublishSubject<ActivationData> = PublishSubject.create()

    /** Whether the device id and activation code entered are complete, so activation may start. */
    val activateEnabled: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /** A scanned code that failed asks the scanner to read again. */
    val scanSubject: PublishSubject<ScanEvent> = PublishSubject.create()

    /** The device ids and codes to activate (the scanner's). */
    val activationRequest: PublishSubject<ActivationRequest> = PublishSubject.create()

    /** The last activation done; the locks list reads it once. */
    var activationData: ActivationData? = null

    /** The signed-in user the device is activated for. */
    var authorization: Authorization? = null
        private set

    private var activationState: ActivationState = ActivationState.None

    private val disposables = CompositeDisposable()

    init {
        activationRequest.subscribe { request ->
            updateActivationCodes(request.lockId, request.code, null)
            activateDevice()
        }.addTo(disposables)
        activationResults.subscribe { data ->
            activationData = data
            activationState = ActivationState.Activated(data)
        }.addTo(disposables)
        viewModelScope.launch(mainDispatcher) {
            uiState.collect { onResult(it.activateDeviceState) }
        }
    }

    private fun onResult(result: ActivateDeviceResult?) {
        when (result) {
            null -> return
            ActivateDeviceResult.Loading -> {
                errorCodeSubject.onNext(ErrorCode.ShowLoading())
                return
            }
            is ActivateDeviceResult.Success -> {
                consumeNavigation()
                errorCodeSubject.onNext(ErrorCode.HideLoading())
                activationResults.onNext(result.data)
            }
            is ActivateDeviceResult.Error -> {
                consumeNavigation()
                errorCodeSubject.onNext(ErrorCode.HideLoading())
                errors.onNext(ActivateDeviceErrors.of(result.type))
                // a scanned code that failed: the scanner reads the next one
                if (state.activationMode == ActivationMode.ScanQRCode.value) {
                    setScanned(false)
                    scanSubject.onNext(ScanEvent.Error)
                }
            }
        }
    }

    override fun onCleared() {
        disposables.clear()
    }

    fun updateAuthorization(authorization: Authorization) {
        this.authorization = authorization
    }

    fun onActivationCodeChanged(activationCode: String) {
        updateActivationCodes(state.deviceId, activationCode, null)
        validate()
    }

    fun onDeviceIdChanged(deviceId: String) {
        updateActivationCodes(deviceId, state.activationCode, null)
        validate()
    }

    private fun validate() {
        val valid = isValid(state.deviceId, state.activationCode)
        setState(state.copy(value = valid))
        activateEnabled.onNext(valid)
    }

    /** A device id of 6 letters or digits and an activation code of 12. */
    fun isValid(lockId: String, code: String): Boolean =
        lockId.length == DEVICE_ID_LENGTH && code.length == ACTIVATION_CODE_LENGTH &&
            (lockId + code).all { it.isLetterOrDigit() }

    fun setLockId(lockId: String) {
        setState(state.copy(deviceId = lockId))
    }

    fun createRequest(lockId: String, code: String) = ActivationRequest(lockId, code)

    /** Whether the code being activated was scanned (otherwise it was typed). */
    fun setScanned(scanned: Boolean) {
        val mode = if (scanned) ActivationMode.ScanQRCode else ActivationMode.EnterActivationCode
        setState(state.copy(activationMode = mode.value))
    }

    /** The last activation's state, once: later calls answer None until the next activation. */
    fun popActivationResult(): ActivationState {
        val result = activationState
        activationState = ActivationState.None
        return result
    }

    data class ActivationRequest(val lockId: String, val code: String)

    /** An activation done: a new lock, or a device activated that the user cannot use yet. */
    sealed class ActivationData {
        /** ActivateDeviceFragment.ACTIVATED_DEFAULT, ACTIVATED_NO_PERMISSION, PENDING_DEVICE or PENDING_EU_UPGRADE. */
        abstract val status: Int
    }

    /** The lock activated; a dead bolt needs its setup on the lock (provisioning) next. */
    data class ActivationNewLockData(val device: Lock, val needsProvisioning: Boolean) : ActivationData() {
        override val status: Int
            get() = ActivateDeviceFragment.ACTIVATED_DEFAULT
    }

    /** The device was activated, but is not the user's to use yet. */
    data class ActivationPendingData(override val status: Int) : ActivationData()

    /** What the locks list tells of the last activation. */
    sealed class ActivationState {
        object None : ActivationState()

        data class Activated(val data: ActivationData) : ActivationState()
    }

    sealed class ActivateDeviceErrors {
        class InvalidCode : ActivateDeviceErrors()
        class InvalidQRCode : ActivateDeviceErrors()
        class AlreadyRegistered : ActivateDeviceErrors()
        class DeviceActivatedButNoPermission(val value: ActivationData) : ActivateDeviceErrors()
        class UniqueFieldDeviceIdentifier : ActivateDeviceErrors()
        class PendingDevice(val value: ActivationData) : ActivateDeviceErrors()
        class UpgradeNotAllowedEU(val value: ActivationData) : ActivateDeviceErrors()
        class UserInactive : ActivateDeviceErrors()
        class UserAccessExpired : ActivateDeviceErrors()
        class SessionNotFound : ActivateDeviceErrors()
        class SessionExpired : ActivateDeviceErrors()
        class NoNetworkAccess : ActivateDeviceErrors()
        class InvalidPassword : ActivateDeviceErrors()
        class UnsupportedDevice : ActivateDeviceErrors()
        class Other(val type: ErrorType) : ActivateDeviceErrors()

        companion object {
            /** The screen's error for the API's. */
            fun of(type: ErrorType): ActivateDeviceErrors = when (type) {
                ErrorType.INVALID_ACTIVATION_CODE, ErrorType.INVALID_ACTIVATION_CODE2 -> InvalidCode()
                ErrorType.INVALID_QR_CODE -> InvalidQRCode()
                ErrorType.CODE_ALREADY_REGISTERED, ErrorType.CODE_ALREADY_REGISTERED2 -> AlreadyRegistered()
                ErrorType.DEVICE_ACTIVATED_BUT_NO_PERMISSION ->
                    DeviceActivatedButNoPermission(ActivationPendingData(ActivateDeviceFragment.ACTIVATED_NO_PERMISSION))
                ErrorType.UPGRADE_PENDING -> PendingDevice(ActivationPendingData(ActivateDeviceFragment.PENDING_DEVICE))
                ErrorType.EU_UPGRADE_NOT_ALLOWED ->
                    UpgradeNotAllowedEU(ActivationPendingData(ActivateDeviceFragment.PENDING_EU_UPGRADE))
                ErrorType.USER_INACTIVE -> UserInactive()
                ErrorType.USER_ACCESS_EXPIRED -> UserAccessExpired()
                ErrorType.SESSION_NOT_FOUND -> SessionNotFound()
                ErrorType.SESSION_EXPIRED -> SessionExpired()
                ErrorType.IO_EXCEPTION, ErrorType.SERVER_TIME_OUT -> NoNetworkAccess()
                ErrorType.AUTHENTICATION_FAILED -> InvalidPassword()
                ErrorType.LOCK_TYPE_UNSUPPORTED -> UnsupportedDevice()
                else -> Other(type)
            }
        }
    }

    companion object {
        const val DEVICE_ID_LENGTH = 6
        const val ACTIVATION_CODE_LENGTH = 12
    }
}
