package com.evvelix.enterprise.vaultenterprise.viewmodel.ble

import analytics.Analytics
import android.bluetooth.le.ScanCallback
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bluetooth.DeviceEventListener
import bluetooth.DeviceStateListener
import bluetooth.LockStateUpdate
import bluetooth.PlatformServices
import bluetooth.PrimaryUnlockCallback
import bluetooth.mechanismStatus
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.mlbluetoothsdk.Interfaces.IMLLockScannerDelegate
import com.evvelix.mlbluetoothsdk.MLBluetoothSDK
import com.evvelix.mlbluetoothsdk.MLProduct
import com.evvelix.mlbluetoothsdk.enums.TimeManagementStrategy
import com.evvelix.mlbluetoothsdk.lockstate.LockState
import com.evvelix.mlbluetoothsdk.lockstate.MechanismOptions
import com.evvelix.mlbluetoothsdk.lockstate.MechanismState
import com.evvelix.mlbluetoothsdk.lockstate.Visibility
import com.evvelix.mlbluetoothsdk.utility.Logger
import config.AppConfig
import database.AuthorizationDao
import database.LockDao
import database.LockSettings
import events.DeviceEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.BleLogger
import model.RemoteAccessModel
import model.Schedule
import network.NetworkSetup
import product.Feature
import product.LockFeatures
import product.LockProduct
import report.ProblemReport
import repository.LockRepository
import service.Backend
import service.DisconnectCallback
import status.LockStatus
import status.ScheduleRole
import status.ShackleStatus
import util.ScheduleUtils
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

class BleViewModel(
    private val sdk: MLBluetoothSDK,
    private val lockRepository: LockRepository,
    private val problemService: DisconnectCallback,
    private val authorizationDao: AuthorizationDao,
    private val lockSettings: LockSettings,
    private val lockDao: LockDao,
    private val analytics: Analytics,
    private val appConfig: AppConfig,
    private val bleLogger: BleLogger,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher
) : ViewModel(), IMLLockScannerDelegate, DeviceEventListener {

    private val appLogger: PlatformServices = VaultEnterpriseApp.Companion
    private val lockStates = MutableStateFlow(listOf<String>())

    private val scanningState = mutableStateOf(true)
    private var state = BleState()
    private val deviceStateListener = DeviceStateListener(this)
    private val updatingDevices = ArrayList<String>()
    private val pendingDevices = mutableSetOf<String>()
    private val productCallbacks = mutableMapOf<String, (DeviceEvent) -> Unit>()

    private val settingsState = mutableStateOf<Schedule?>(null)

    private var allowedLockIds: List<Int> = emptyList()

    private val unlockInfoById = mutableMapOf<Int, RemoteAccessModel>()
    private val accessByLockId = mutableMapOf<Int, RemoteAccessModel>()

    /**
     * Starting at the epoch makes the first report after creation always pass the 30-second check.
     */
    private var lastReportTime: ZonedDateTime = ZonedDateTime.ofInstant(Instant.ofEpochSecond(0), ZoneId.systemDefault())

    init {
        viewModelScope.launch(ioDispatcher) {
            observeScannerState()
        }

        viewModelScope.launch(ioDispatcher) {
            observeLockStates()
        }

        viewModelScope.launch(ioDispatcher) {
            observePendingDevices()
        }

        viewModelScope.launch(ioDispatcher) {
            observeSettings()
        }
        Logger.getInstance(Logger.SILENT, Logger.DEBUG, 1600)
    }

    private suspend fun updateLockState(update: LockStateUpdate) {
        // Updates for devices without a known lock are ignored.
        val lock = state.bleLocksMap[update.deviceId] ?: return

        lock.deviceInfo.apply {
            update.lockState.let {
                isJammed = it.isJammed()
                isTampered = it.isTampered()

                when (it.visibility) {
                    Visibility.Visible -> {
                        lockStatus = mechanismStatus(it.primary)
                        primaryCountdown = it.primary.countdown()

                        if (LockFeatures.hasFeature(lock, Feature.HAS_REMOVABLE_SHACKLE)) {
                            // Shackle status shares the numeric codes of the lock status
                            val code = mechanismStatus(it.secondary).code
                            // Only codes 0 through 9 are mapped by position in ShackleStatus. Any
                            // other code, including a negative one, falls back to
                            // AUTHORIZED_AWAKE_UNKNOWN.
                            shackleStatus = if (code >= 0 && code < 10) {
                                ShackleStatus.values()[code]
                            } else {
                                ShackleStatus.AUTHORIZED_AWAKE_UNKNOWN
                            }
                            secondaryCountdown = it.secondary.countdown()
                        }
                    }
                    Visibility.Unknown -> {
                        lockStatus = LockStatus.AUTHORIZED_NOT_FOUND
                        shackleStatus = ShackleStatus.AUTHORIZED_NOT_FOUND
                    }
                    else -> {

                    }
                }

                // This runs after the visibility branch, so bootloader or firmware-update status
                // overrides the mechanism status set above.
                if (it.isVisible()) {
                    state.rxMLProductMap[lock.deviceId]?.let { product ->
                        if (product.inBootLoaderMode) {
                            lockStatus = if (product.isUpdatingFirmware()) {
                                LockStatus.UPDATING_FIRMWARE
                            } else {
                                LockStatus.BOOTLOADER_MODE
                            }
                        }
                    }
                }
            }
        }

        lockRepository.statusDao.updateStatus(
            Lock.LockStatusUpdate(
                lock.id,
                lock.deviceInfo.lockStatus,
                lock.deviceInfo.shackleStatus,
                lock.deviceInfo.primaryCountdown,
                lock.deviceInfo.secondaryCountdown
            )
        )
    }

    override fun onMLProductStateChanged(product: MLProduct, lockState: LockState) {
        // The state update runs on Dispatchers.Default, off the SDK callback thread.
        viewModelScope.launch(Dispatchers.Default) {
            updateLockState(LockStateUpdate(product.deviceId, lockState))
        }
    }

    override fun isUpdatingDevice(deviceId: String) = updatingDevices.contains(deviceId)

    override fun bluetoothDown() {
        scanningState.value = false
    }

    override fun bluetoothFailedWithDisconnectCode(message: String, code: Int) {
        val error = "Error: $message $code"
        appLogger.log("BleViewModel", error)
    }

    override fun bluetoothReady() {
        scanningState.value = true
        // The true set just above is immediately replaced by the actual Bluetooth enabled state.
        scanningState.value = appLogger.isBluetoothEnabled()
        val canScan = (
            scanningState.value &&
                appLogger.hasBluetoothPermission() &&
                appLogger.isLocationEnabled()
            )

        appLogger.log("BleViewModel", "startScanning called, canScan = $canScan")
        if (canScan) {
            sdk.startScanning()
        }
    }

    override fun onDeviceEvent(event: DeviceEvent) {
        dispatchDeviceEvent(event.deviceId, event)
    }

    override fun didDiscoverDevice(deviceId: String) {
        appLogger.log("BleViewModel", "Did discover $deviceId")
        val id = lockStates
        // Each device id is added to lockStates only once.
        if (!id.value.contains(deviceId)) {
            val cur = id.value
            id.value = cur + deviceId
        }

        if (!pendingDevices.contains(deviceId)) {
            val lock = state.bleLocksMap[deviceId]
            if (lock != null && isEligibleForScan(lock)) {
                val current = state.bleLocksMap[deviceId]
                // pendingDevices ensures only one wait is launched per device. Locks that are
                // already ready are not queued at all.
                if (current?.isReady(0) != true) {
                    pendingDevices.add(deviceId)
                    viewModelScope.launch(ioDispatcher) {
                        waitForLockReady(lock, deviceId)
                    }
                }
            }
        }

        // Devices under firmware update get no product created, so the update is not disturbed.
        if (!updatingDevices.contains(deviceId) && isLockEligible(deviceId)) {
            productForDevice(deviceId)
        }
    }

    override fun updateProductInfo(productId: String) {
        // The device is marked before the early returns below, so from here on shouldConnect and
        // didDiscoverDevice skip it even if no update starts. resetState clears the mark.
        updatingDevices.add(productId)
        val x = productForDevice(productId) ?: return
        val v = x.firmwareVersion ?: return

        viewModelScope.launch(ioDispatcher) {
            lockRepository.firmwareUpdater.update(
                x.lock,
                10,
                v,
                {
                    // Both completion callbacks switch to mainDispatcher before finishing the
                    // update.
                    launch(mainDispatcher) {
                        finishFirmwareUpdate(x, true)
                    }
                },
                {
                    launch(mainDispatcher) {
                        finishFirmwareUpdate(x, false)
                    }
                }
            )
        }
    }

    override fun onBluetoothRestarted() {
        resetState()
    }

    private fun isEligibleForScan(lock: Lock?): Boolean {
        lock ?: return false
        // Without settings or a details id, no lock is eligible.
        val settings = settingsState.value ?: return false
        settings.details?.id ?: return false

        val config = settingsState.value?.details

        val isAllowed = allowedLockIds.contains(lock.lockId)
        val role = ScheduleRole.determine(lock, config, isAllowed)

        when (role) {
            ScheduleRole.TRUSTED_SCHEDULED_ACCESS -> {
                // A lock with no access record is treated as eligible.
                val accessResponse = accessByLockId[lock.lockId]
                if (accessResponse != null) {
                    return ScheduleUtils.isActive(accessResponse.accessWindow())
                }
                return true
            }

            ScheduleRole.ROLLOUT_TEMPORARY_ACCESS -> {
                // Temporary access is eligible only once its period start is strictly before the
                // current time.
                if (!lock.accessPeriod.start.isBefore(ZonedDateTime.now())) {
                    return false
                }
                val accessResponse = unlockInfoById[lock.lockId]

                // An unlock record blocks scanning if its window is inactive or the lock lacks
                // schedule access. With no record, the lock stays eligible.
                if (accessResponse != null && (
                        !ScheduleUtils.isActive(
                            accessResponse.accessWindow()
                        ) || !LockFeatures.hasScheduleAccess(lock)
                        )
                ) {
                    return false
                }
                return true
            }

            ScheduleRole.PERPETUAL_ROUTINE -> return true

            ScheduleRole.UNASSIGNED -> return true
            else -> return false
        }
    }

    private fun isLockEligible(urn: String): Boolean {
        val lock = state.bleLocksMap[urn]
        // Eligibility is checked only for locks reporting ready.
        if (lock?.isReady(0) == true) {
            val lock = state.bleLocksMap[urn]
            return if (lock != null) {
                isEligibleForScan(lock)
            } else {
                false
            }
        }
        return false
    }

    private fun createProduct(lock: Lock): LockProduct {
        val config = settingsState.value?.details

        val isAllowed = allowedLockIds.contains(lock.lockId)
        val role = ScheduleRole.determine(lock, config, isAllowed)

        val product = LockProduct(
            lock = state.bleLocksMap[lock.deviceId]!!,
            lockRepository = lockRepository,
            analytics = analytics,
            coroutineScope = viewModelScope,
            ioDispatcher = ioDispatcher,
            bleLogger = bleLogger,
            disconnectCallback = { data ->
                val now = lastReportTime
                val max = now.plusSeconds(30)
                if (max.isBefore(ZonedDateTime.now())) {
                    // This runs at most once every 30 seconds, and it shares lastReportTime with
                    // reportProblem. For example, after a report at 12:00:00, a disconnect at
                    // 12:00:20 sends nothing, while one at 12:00:31 sends a report.
                    val problem = ProblemReport(lock.deviceId, data)
                    val auth = appConfig.tokenStore.preferences.getString("problem_handler_token", null)
                    val token = "Bearer ${auth.orEmpty()}"
                    // The timestamp is set before the request is launched, so a second call while
                    // the request is still running is throttled too. A failed request is only
                    // logged and still counts toward the 30-second wait.
                    lastReportTime = ZonedDateTime.now()
                    viewModelScope.launch(ioDispatcher) {
                        try {
                            NetworkSetup.prepare(Backend.DEFAULT)
                            problemService.api.reportProblem(token, "https://problemhandler.example/bluetootherror/reportproblem", problem)
                        } catch (ex: Exception) {
                            appLogger.logException(ex)
                        }
                    }
                }
            },
            productId = if (problemService.userName().isNotEmpty()) {
                problemService.userName()
            } else {
                "NA"
            },
            deviceStateListener = deviceStateListener,
            timeManagementStrategy = when (role) {
                // Only ROLLOUT_TEMPORARY_ACCESS requires trusted time unconditionally. Every other
                // role needs it only when online.
                ScheduleRole.TRUSTED_SCHEDULED_ACCESS -> {
                    TimeManagementStrategy.RequiresTrustedTimeIfOnline
                }

                ScheduleRole.ROLLOUT_TEMPORARY_ACCESS -> {
                    TimeManagementStrategy.RequiresTrustedTime
                }

                ScheduleRole.PERPETUAL_ROUTINE -> {
                    TimeManagementStrategy.RequiresTrustedTimeIfOnline
                }

                ScheduleRole.UNASSIGNED -> {
                    TimeManagementStrategy.RequiresTrustedTimeIfOnline
                }
                else -> {
                    TimeManagementStrategy.RequiresTrustedTimeIfOnline
                }
            }
        )
        return product
    }

    override fun productForDevice(deviceId: String): LockProduct? {
        var existing = state.rxMLProductMap[deviceId]
        if (existing != null) return existing

        val lock = state.bleLocksMap[deviceId] ?: return null
        val product = createProduct(lock)

        // The map is replaced rather than mutated, and the entry is keyed by the product's own
        // deviceId.
        state.rxMLProductMap = state.rxMLProductMap + (product.deviceId to product)

        return product
    }

    private fun dispatchDeviceEvent(productId: String, event: DeviceEvent) {
        productCallbacks[productId]?.invoke(event)
    }

    fun reportProblem(deviceId: String) {
        val now = lastReportTime
        val max = now.plusSeconds(30)
        if (max.isBefore(ZonedDateTime.now())) {
            val data = Logger.dump()
            val problem = ProblemReport(deviceId, data)
            val auth = appConfig.tokenStore.preferences.getString("problem_handler_token", null)
            val token = "Bearer ${auth.orEmpty()}"
            lastReportTime = ZonedDateTime.now()
            viewModelScope.launch(ioDispatcher) {
                try {
                    NetworkSetup.prepare(Backend.DEFAULT)
                    problemService.api.reportProblem(token, "https://problemhandler.example/bluetootherror/reportproblem", problem)
                } catch (ex: Exception) {
                    appLogger.logException(ex)
                }
            }
        }
    }

    override fun onScanFailed(errorCode: Int) {
        var errorString = "UNKNOWN REASON"

        when (errorCode) {
            ScanCallback.SCAN_FAILED_ALREADY_STARTED -> errorString = "SCAN_FAILED_ALREADY_STARTED"

            ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED -> errorString =
                "SCAN_FAILED_APPLICATION_REGISTRATION_FAILED"

            ScanCallback.SCAN_FAILED_INTERNAL_ERROR -> errorString =
                "SCAN_FAILED_INTERNAL_ERROR"

            ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED -> errorString =
                "SCAN_FAILED_FEATURE_UNSUPPORTED"
        }

        appLogger.log(
            "LockScannerDelegate",
            "The bluetooth scan request failed:\t\tReason:\t\t $errorString"
        )

        // The range covers APPLICATION_REGISTRATION_FAILED through INTERNAL_ERROR, so only those
        // failures re-register the delegate. ALREADY_STARTED and FEATURE_UNSUPPORTED are logged
        // without a retry.
        if (errorCode in ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED..ScanCallback.SCAN_FAILED_INTERNAL_ERROR) {
            registerScannerDelegate()
        }
    }

    fun registerScannerDelegate() {
        val isScanning: Boolean = sdk.scanner?.isScanning ?: false
        appLogger.log("BleViewModel", "setLockScannerDelegate called, isScanning = $isScanning")
        // The delegate is not replaced while a scan is running.
        if (!isScanning) {
            try {
                sdk.setLockScannerDelegate(this)
            } catch (e: Exception) {
                appLogger.logException(e)
            }
        }
    }

    fun resetState() {
        try {
            sdk.stopScanning()
        } catch (ignored: Exception) {
        }
        lockStates.value = emptyList()
        // Cached locks and products are dropped. lastReportTime and productCallbacks are kept
        // across the reset.
        state = BleState()
        updatingDevices.clear()
        allowedLockIds = emptyList()
        pendingDevices.clear()
    }

    fun unlockPrimary(deviceId: String) {
        val product = productForDevice(deviceId) ?: return
        product.unlock(
            MechanismOptions.Primary,
            product.lock.deviceInfo.forceUnlock,
            PrimaryUnlockCallback(this, deviceId)
        )
        appConfig.preferences.apply {
            val counter = getInt("unlock_count1", 0) + 1
            // The stored count stops at 109. When 109 is stored, the next count of 110 is not
            // written, so the value stays at 109.
            if (counter < 110) {
                edit().putInt("unlock_count1", counter).apply()
            }
        }
        analytics.logEvent(Analytics.Event.UNLOCK_PRIMARY)
    }

    override fun shouldConnect(deviceId: String, productId: Int): Boolean {
        var shouldConnect = false

        if (updatingDevices.contains(deviceId)) {
            appLogger.log("BleViewModel", "Should Not Connect while updating")
            return false
        }
        // Only session-capable locks can connect. ALWAYS_CONNECT defaults to true, and otherwise a
        // connection needs an unlocked or moving mechanism, queued commands, bootloader mode or
        // pending work.
        state.bleLocksMap[deviceId]?.apply {
            shouldConnect = shouldConnect ||
                LockFeatures.isSessionCapable(this) &&
                (
                    appConfig.preferences.getBoolean("ALWAYS_CONNECT", true) ||
                        state.rxMLProductMap[this.deviceId]?.let {
                            val lock = it.lockState.value()
                            listOf(
                                lock.primary,
                                lock.secondary
                            ).any { m -> m !is MechanismState.Unknown && m !is MechanismState.Locked } ||
                                it.manager.hasCommands() ||
                                it.inBootLoaderMode ||
                                it.lock.pendingCommand != null ||
                                it.lock.hasPendingSync
                        } == true
                    )
        }

        if (shouldConnect) {
            if (!updatingDevices.contains(deviceId) && isLockEligible(deviceId)) {
                productForDevice(deviceId)
            }
            // When a connection is wanted, the answer is the lock's eligibility rather than
            // shouldConnect itself. A lock that is not ready or is outside its schedule is
            // refused.
            return isLockEligible(deviceId)
        } else {
            appLogger.log("BleViewModel", "Should not Start session ${state.bleLocksMap[deviceId]}")
        }

        return shouldConnect
    }

    data class BleState(
        var rxMLProductMap: Map<String, LockProduct> = mutableMapOf(),
        val bleLocksMap: Map<String, Lock> = mutableMapOf()
    )
}
