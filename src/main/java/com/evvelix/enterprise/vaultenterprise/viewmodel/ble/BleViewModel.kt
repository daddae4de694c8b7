/*
 * Connects the lock SDK's scanner to the stored locks. It records which devices are advertising,
 * decides for each lock whether the user's role schedule makes it eligible, and creates one
 * LockProduct per device on demand, cached in BleState. Four coroutines started in init watch the
 * Bluetooth flag, the advertising list, the stored locks (read again on each reset) and the
 * authorization with its role schedules; together they fill state, allowedLockIds and the two
 * access maps that isEligibleForScan reads. The SDK calls in through the delegate and listener
 * methods for discovery, lock state, scan failure and Bluetooth up or down. resetState stops the
 * scan and empties all of this per-session state.
 */
package com.evvelix.enterprise.vaultenterprise.viewmodel.ble

import analytics.Analytics
import android.bluetooth.le.ScanCallback
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.AwakeViewModel
import app.DeviceFilter
import app.ScanSessions
import bluetooth.DeviceEventListener
import bluetooth.DeviceStateListener
import bluetooth.LockStateUpdate
import bluetooth.PlatformServices
import bluetooth.PrimaryUnlockCallback
import bluetooth.mechanismStatus
import com.evvelix.enterprise.core.model.Authorization
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.core.model.RoleSchedule
import com.evvelix.enterprise.core.model.accessPeriod
import com.evvelix.enterprise.core.model.enums.Role
import com.evvelix.enterprise.core.model.isReady
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.presenter.AwakeListModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.FirmwareUpdateViewModel.FirmwareUpdateResult
import com.evvelix.mlbluetoothsdk.Interfaces.IMLLockScannerDelegate
import com.evvelix.mlbluetoothsdk.MLBluetoothSDK
import com.evvelix.mlbluetoothsdk.MLProduct
import com.evvelix.mlbluetoothsdk.enums.MLFirmwareUpdateState
import com.evvelix.mlbluetoothsdk.enums.TimeManagementStrategy
import com.evvelix.mlbluetoothsdk.lockstate.LockState
import com.evvelix.mlbluetoothsdk.lockstate.MechanismOptions
import com.evvelix.mlbluetoothsdk.lockstate.MechanismState
import com.evvelix.mlbluetoothsdk.lockstate.Visibility
import com.evvelix.mlbluetoothsdk.models.MLFirmwareUpdateStatus
import com.evvelix.mlbluetoothsdk.utility.Logger
import config.AppConfig
import com.evvelix.enterprise.vaultenterprise.dao.AuthorizationDao
import com.evvelix.enterprise.vaultenterprise.dao.LockDAO as LockDao
import com.evvelix.enterprise.vaultenterprise.dao.RoleScheduleDAO as LockSettings
import events.DeviceEvent
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow
import logging.BleLogger
import model.RemoteAccessModel
import model.Schedule
import network.NetworkSetup
import com.evvelix.enterprise.vaultenterprise.ble.LockTrait as Feature
import product.LockFeatures
import product.LockProduct
import report.ProblemReport
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository
import service.Backend
import service.DisconnectCallback
import com.evvelix.enterprise.core.model.enums.LockStatus
import status.ScheduleRole
import com.evvelix.enterprise.core.model.enums.ShackleStatus
import util.ScheduleUtils
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.concurrent.ConcurrentHashMap

class BleViewModel(
    private val sdkInstance: MLBluetoothSDK?,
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
) : ViewModel(), IMLLockScannerDelegate, DeviceEventListener, AwakeViewModel, DeviceFilter {

    /**
     * The app companion serves as PlatformServices: it writes the logs and answers the Bluetooth,
     * location and permission queries.
     */
    private val appLogger: PlatformServices = VaultEnterpriseApp.Companion
    /**
     * Device ids seen advertising, in discovery order; didDiscoverDevice adds an id only once.
     * requestScan, resetState and Bluetooth going off empty it.
     */
    private val lockStates = MutableStateFlow(listOf<String>())

    /**
     * Compose state for whether Bluetooth is usable, set by bluetoothDown and bluetoothReady and
     * read through snapshotFlow in observeScannerState; starting at true means the first emission
     * triggers no restart.
     */
    private val scanningState = mutableStateOf(true)
    /**
     * Replaced whole on reset and on each stored-lock emission; only rxMLProductMap is swapped in
     * place, under the view model's lock.
     */
    private var state = BleState()
    private val deviceStateListener = DeviceStateListener(this)
    /**
     * Devices in a firmware update started by updateProductInfo. Every access synchronizes on the
     * list itself. While an id is here, shouldConnect refuses it and discovery makes no product
     * for it.
     */
    private val updatingDevices = ArrayList<String>()
    /**
     * A concurrent set, because discovery callbacks and IO coroutines both touch it. It holds
     * devices that were seen while their lock was not yet ready and are waiting for a refetch.
     */
    private val pendingDevices: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /**
     * One listener per device, set by updateFirmware and removed after the final event is
     * dispatched.
     */
    private val productCallbacks = mutableMapOf<String, (DeviceEvent) -> Unit>()

    /**
     * Null until observeSettings first emits; while it is null, isEligibleForScan rejects every
     * lock.
     */
    private val settingsState = mutableStateOf<Schedule?>(null)

    /**
     * Ids of the customer's locks that have a schedule for the user's role, rebuilt by
     * applySchedules.
     */
    private var allowedLockIds: List<Int> = emptyList()

    /**
     * The customer's primary schedule, per lock; isEligibleForScan uses it for temporary access.
     */
    private val unlockInfoById = mutableMapOf<Int, RemoteAccessModel>()
    /**
     * The role schedule that applies to each lock; isEligibleForScan uses it for trusted scheduled
     * access.
     */
    private val accessByLockId = mutableMapOf<Int, RemoteAccessModel>()

    /** The lock SDK; without it (it refused to start) the Bluetooth jobs are unavailable. */
    private val sdk: MLBluetoothSDK
        get() = sdkInstance ?: throw IllegalStateException("Bluetooth unavailable: the lock SDK did not start")

    override val isAvailable: Boolean
        get() = sdkInstance != null

    /**
     * Holds the current scan session job. startScanning fills it; Bluetooth going off and
     * resetState cancel it.
     */
    override val scanner = ScanSessions()

    /**
     * Seeded with the permission at construction and refreshed by each requestScan; a
     * BehaviorSubject replays the latest value to new subscribers.
     */
    private val permissions = BehaviorSubject.createDefault(appLogger.hasBluetoothPermission())

    override val permissionStates: Observable<Boolean>
        get() = permissions

    override var awakeUpdates: Subject<AwakeListModel.AwakeUpdate>? = BehaviorSubject.create()

    /** Bumped at each reset, so the stored locks are read again. */
    private val resets = MutableStateFlow(0)

    /**
     * Starts at the epoch, so the first problem report is never held back by the 30-second gap.
     */
    private var lastReportTime: ZonedDateTime = ZonedDateTime.ofInstant(Instant.ofEpochSecond(0), ZoneId.systemDefault())

    /**
     * Each collector runs on ioDispatcher for the life of viewModelScope; the last two return at
     * once when the SDK is missing.
     */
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
        // Sets up the SDK Logger, whose dump reportProblem sends.
        Logger.getInstance(Logger.SILENT, Logger.DEBUG, 1600)
    }

    /**
     * Copies the SDK's lock state onto the cached Lock's deviceInfo and then stores the status
     * fields; a device absent from bleLocksMap is ignored.
     */
    private suspend fun updateLockState(update: LockStateUpdate) {
        val lock = state.bleLocksMap[update.deviceId] ?: return

        lock.deviceInfo.apply {
            update.lockState.let {
                isJammed = it.isJammed()
                isTampered = it.isTampered()

                // Visible maps both mechanisms, Unknown marks the lock and shackle as not found,
                // and any other visibility leaves the previous statuses as they were.
                when (it.visibility) {
                    Visibility.Visible -> {
                        lockStatus = mechanismStatus(it.primary).code
                        relockTimeCountdown = it.primary.countdown()

                        if (LockFeatures.hasFeature(lock, Feature.HAS_REMOVABLE_SHACKLE)) {
                            // Shackle status shares the numeric codes of the lock status
                            val code = mechanismStatus(it.secondary).code
                            // Codes 0 to 9 index ShackleStatus.values() by position; for example
                            // code 3 takes the fourth entry's code, while 12 or -1 become
                            // AUTHORIZED_AWAKE_UNKNOWN.
                            shackleStatus = if (code >= 0 && code < 10) {
                                ShackleStatus.values()[code].code
                            } else {
                                ShackleStatus.AUTHORIZED_AWAKE_UNKNOWN.code
                            }
                            shackleRelockTimeCountdown = it.secondary.countdown()
                        }
                    }
                    Visibility.Unknown -> {
                        lockStatus = LockStatus.AUTHORIZED_NOT_FOUND.code
                        shackleStatus = ShackleStatus.AUTHORIZED_NOT_FOUND.code
                    }
                    else -> {

                    }
                }

                // Runs after the visibility mapping, so bootloader mode overrides the mechanism
                // status: UPDATING_FIRMWARE during an update, otherwise BOOTLOADER_MODE.
                if (it.isVisible()) {
                    state.rxMLProductMap[lock.deviceId]?.let { product ->
                        if (product.inBootLoaderMode) {
                            lockStatus = if (product.isUpdatingFirmware()) {
                                LockStatus.UPDATING_FIRMWARE.code
                            } else {
                                LockStatus.BOOTLOADER_MODE.code
                            }
                        }
                    }
                }
            }
        }

        // Only these four status fields are written to storage; isJammed and isTampered stay on
        // the in-memory lock.
        lockRepository.lockDao.updateStatus(
            Lock.LockStatusUpdate(
                lock.id,
                lock.deviceInfo.lockStatus,
                lock.deviceInfo.shackleStatus,
                lock.deviceInfo.relockTimeCountdown,
                lock.deviceInfo.shackleRelockTimeCountdown
            )
        )
    }

    /**
     * Called by the SDK; updateLockState suspends on the DAO write, so it runs in a coroutine on
     * Dispatchers.Default.
     */
    override fun onMLProductStateChanged(product: MLProduct, lockState: LockState) {
        viewModelScope.launch(Dispatchers.Default) {
            updateLockState(LockStateUpdate(product.deviceId, lockState))
        }
    }

    override fun isUpdatingDevice(deviceId: String) = synchronized(updatingDevices) { updatingDevices.contains(deviceId) }

    /**
     * observeScannerState reacts to this by cancelling the session and emptying the list of
     * devices in reach.
     */
    override fun bluetoothDown() {
        scanningState.value = false
    }

    override fun bluetoothFailedWithDisconnectCode(message: String, code: Int) {
        val error = "Error: $message $code"
        appLogger.log("BleViewModel", error)
    }

    /**
     * Scanning starts only when Bluetooth is enabled, permission is granted and location is on;
     * otherwise only the log line records the refusal.
     */
    override fun bluetoothReady() {
        scanningState.value = true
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

    /**
     * Three steps: record the device as in reach; if its lock is known and eligible but not ready,
     * mark it pending and refetch it; if it is ready and eligible, create its product.
     */
    override fun didDiscoverDevice(deviceId: String) {
        appLogger.log("BleViewModel", "Did discover $deviceId")
        val id = lockStates
        if (!id.value.contains(deviceId)) {
            val cur = id.value
            id.value = cur + deviceId
        }

        if (!pendingDevices.contains(deviceId)) {
            val lock = state.bleLocksMap[deviceId]
            if (lock != null && isEligibleForScan(lock)) {
                val current = state.bleLocksMap[deviceId]
                // A device already pending is skipped by the check above, so each device has at
                // most one refetch in flight.
                if (current?.isReady(0) != true) {
                    pendingDevices.add(deviceId)
                    viewModelScope.launch(ioDispatcher) {
                        waitForLockReady(lock, deviceId)
                    }
                }
            }
        }

        if (!isUpdatingDevice(deviceId) && isLockEligible(deviceId)) {
            productForDevice(deviceId)
        }
    }

    /**
     * The device is marked as updating before the lookup, which keeps shouldConnect and discovery
     * away from it; finishFirmwareUpdate clears the mark on either outcome.
     */
    override fun updateProductInfo(productId: String) {
        synchronized(updatingDevices) { updatingDevices.add(productId) }
        val x = productForDevice(productId) ?: return
        val v = x.firmwareVersion ?: return

        // The updater gets a success callback and a failure callback; each starts
        // finishFirmwareUpdate on mainDispatcher as a child of this coroutine.
        viewModelScope.launch(ioDispatcher) {
            lockRepository.firmwareUpdater.update(
                x.lock,
                10,
                v,
                {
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

    /**
     * Updates the lock's firmware to [version]; [onEvent] hears the update's progress and its end
     * (after the lock's data is brought up to date, see finishFirmwareUpdate). Without the lock SDK,
     * for a lock that is not known, or when the SDK refuses the update, it ends at once in an error.
     */
    fun updateFirmware(deviceId: String, version: Int, onEvent: (DeviceEvent) -> Unit) {
        productCallbacks[deviceId] = onEvent
        // Built in advance as an Error status; its error field is set only if
        // product.updateFirmware throws.
        val failure = MLFirmwareUpdateStatus().also { it.state = MLFirmwareUpdateState.Error }
        val product = if (bluetoothUnavailable("firmware update")) null else productForDevice(deviceId)
        try {
            product?.updateFirmware(version)
        } catch (e: Exception) {
            failure.error = e
        }
        // A missing SDK or unknown device gives a null product and an error event with no
        // exception. A started update keeps its listener, so later events from onDeviceEvent reach
        // it.
        if (product == null || failure.error != null) {
            dispatchDeviceEvent(deviceId, DeviceEvent(deviceId, failure))
            productCallbacks.remove(deviceId)
        }
    }

    override fun onBluetoothRestarted() {
        resetState()
    }

    /**
     * Rejects when there is no schedule or the schedule details have no id; otherwise the user's
     * role for this lock decides.
     */
    private fun isEligibleForScan(lock: Lock?): Boolean {
        lock ?: return false
        val settings = settingsState.value ?: return false
        settings.details?.id ?: return false

        val config = settingsState.value?.details

        val isAllowed = allowedLockIds.contains(lock.id)
        val role = ScheduleRole.determine(lock, config, isAllowed)

        when (role) {
            // Trusted scheduled access is eligible unless a role schedule exists and is outside
            // its active window.
            ScheduleRole.TRUSTED_SCHEDULED_ACCESS -> {
                val accessResponse = accessByLockId[lock.id]
                if (accessResponse != null) {
                    return ScheduleUtils.isActive(accessResponse.accessWindow())
                }
                return true
            }

            ScheduleRole.ROLLOUT_TEMPORARY_ACCESS -> {
                // An access period starting one hour from now is not before now, so the lock is
                // rejected until the period begins.
                if (!lock.accessPeriod.start.isBefore(ZonedDateTime.now())) {
                    return false
                }
                val accessResponse = unlockInfoById[lock.id]

                // With no customer schedule the lock passes even without schedule access; with
                // one, the window must be active and the lock must support schedule access.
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

            // Perpetual and unassigned roles are always eligible; any other role never is.
            ScheduleRole.PERPETUAL_ROUTINE -> return true

            ScheduleRole.UNASSIGNED -> return true
            else -> return false
        }
    }

    /**
     * Eligible means known, ready and accepted by isEligibleForScan; an unknown device gives
     * false.
     */
    private fun isLockEligible(urn: String): Boolean {
        val lock = state.bleLocksMap[urn]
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

    /**
     * Only ROLLOUT_TEMPORARY_ACCESS makes the product require trusted time outright; every other
     * role requires it only when online.
     */
    private fun createProduct(lock: Lock): LockProduct {
        val config = settingsState.value?.details

        val isAllowed = allowedLockIds.contains(lock.id)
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
                    // Uses the same 30-second gap as reportProblem and shares lastReportTime with
                    // it, but sends the data the product passes in rather than the logger dump.
                    val problem = ProblemReport(lock.deviceId, data)
                    val auth = appConfig.tokenStore.preferences.getString("problem_handler_token", null)
                    val token = "Bearer ${auth.orEmpty()}"
                    // Set before the request is sent, so a failing request still holds back
                    // reports for the next 30 seconds.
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

    /**
     * Synchronized on the view model, so two callers cannot build two products for one device. It
     * returns the cached product, builds one for a known lock, or gives null for an unknown
     * device.
     */
    @Synchronized
    override fun productForDevice(deviceId: String): LockProduct? {
        var existing = state.rxMLProductMap[deviceId]
        if (existing != null) return existing

        val lock = state.bleLocksMap[deviceId] ?: return null
        val product = createProduct(lock)

        // A new map with the added entry replaces the old one, so a reader holding the old map
        // keeps a snapshot that does not change.
        state.rxMLProductMap = state.rxMLProductMap + (product.deviceId to product)

        return product
    }

    /**
     * With no listener registered for the device, the event is dropped.
     */
    private fun dispatchDeviceEvent(productId: String, event: DeviceEvent) {
        productCallbacks[productId]?.invoke(event)
    }

    fun reportProblem(deviceId: String) {
        val now = lastReportTime
        val max = now.plusSeconds(30)
        // If the last report was at t, a call at t+20s sends nothing, while one at t+31s sends the
        // logger dump and moves lastReportTime.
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

    /**
     * The code is turned into a name only for the log; an unlisted code logs UNKNOWN REASON.
     */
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

        // The range covers registration failure and internal error (2 and 3), which re-register
        // the delegate; already started and unsupported do not retry.
        if (errorCode in ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED..ScanCallback.SCAN_FAILED_INTERNAL_ERROR) {
            registerScannerDelegate()
        }
    }

    /**
     * Registers only while no scan is running; a null scanner counts as not scanning, and a
     * failure is logged rather than thrown.
     */
    fun registerScannerDelegate() {
        if (bluetoothUnavailable("scanner delegate")) return
        val isScanning: Boolean = sdk.scanner?.isScanning ?: false
        appLogger.log("BleViewModel", "setLockScannerDelegate called, isScanning = $isScanning")
        if (!isScanning) {
            try {
                sdk.setLockScannerDelegate(this)
            } catch (e: Exception) {
                appLogger.logException(e)
            }
        }
    }

    /**
     * The sdk getter throws when the SDK is missing, and the empty catch absorbs that too, so a
     * reset also works without Bluetooth.
     */
    fun resetState() {
        try {
            sdk.stopScanning()
        } catch (ignored: Exception) {
        }
        lockStates.value = emptyList()
        state = BleState()
        scanner.scanSession?.cancel()
        allowedLockIds = emptyList()
        // Bumping resets makes observePendingDevices and observeSettings read the stored locks
        // again, refilling the state that was just emptied.
        resets.value = resets.value + 1
        synchronized(updatingDevices) { updatingDevices.clear() }
        pendingDevices.clear()
    }

    /**
     * Unlocks the primary mechanism with the lock's own relock time, reports the result through
     * PrimaryUnlockCallback, then counts the unlock and logs analytics.
     */
    fun unlockPrimary(deviceId: String) {
        if (bluetoothUnavailable("unlock")) return
        val product = productForDevice(deviceId) ?: return
        product.unlock(
            MechanismOptions.Primary,
            product.lock.deviceInfo.relockTime,
            PrimaryUnlockCallback(this, deviceId)
        )
        appConfig.tokenStore.preferences.apply {
            // The stored count rises to 109 and then stays there: with 109 stored, counter is 110,
            // which is not written.
            val counter = getInt("unlock_count1", 0) + 1
            if (counter < 110) {
                edit().putInt("unlock_count1", counter).apply()
            }
        }
        analytics.logEvent(Analytics.Event.UNLOCK_PRIMARY)
    }

    /**
     * Refuses during a firmware update. Otherwise the lock must support sessions and either the
     * ALWAYS_CONNECT preference (true by default) holds or its product has work to do; an unknown
     * device gives false.
     */
    override fun shouldConnect(deviceId: String, productId: Int): Boolean {
        var shouldConnect = false

        if (isUpdatingDevice(deviceId)) {
            appLogger.log("BleViewModel", "Should Not Connect while updating")
            return false
        }
        // The product has work to do when a mechanism is neither Unknown nor Locked, commands are
        // queued, it is in bootloader mode, or the lock has a device update or online update
        // commands.
        state.bleLocksMap[deviceId]?.apply {
            shouldConnect = shouldConnect ||
                LockFeatures.isSessionCapable(this) &&
                (
                    appConfig.tokenStore.preferences.getBoolean("ALWAYS_CONNECT", true) ||
                        state.rxMLProductMap[this.deviceId]?.let {
                            val lock = it.lockState.value()
                            listOf(
                                lock.primary,
                                lock.secondary
                            ).any { m -> m !is MechanismState.Unknown && m !is MechanismState.Locked } ||
                                it.manager.hasCommands() ||
                                it.inBootLoaderMode ||
                                it.lock.deviceUpdate != null ||
                                it.lock.hasOnlineUpdateCommands
                        } == true
                    )
        }

        // Even when a connection is wanted, the answer is eligibility; a missing product is
        // created first.
        if (shouldConnect) {
            if (!isUpdatingDevice(deviceId) && isLockEligible(deviceId)) {
                productForDevice(deviceId)
            }
            return isLockEligible(deviceId)
        } else {
            appLogger.log("BleViewModel", "Should not Start session ${state.bleLocksMap[deviceId]}")
        }

        return shouldConnect
    }

    /**
     * Permission is refreshed even without the SDK, so observers still learn its current value.
     */
    override fun requestScan() {
        permissions.onNext(appLogger.hasBluetoothPermission())
        if (bluetoothUnavailable("scan")) return
        lockStates.value = emptyList()
        // A running session scans again from the start; otherwise the next session does.
        if (scanner.scanSession?.isActive == true) {
            try {
                sdk.stopScanning()
                sdk.startScanning()
            } catch (e: Exception) {
                appLogger.logException(e)
            }
        }
    }

    override fun startScanning() {
        if (bluetoothUnavailable("scan")) return
        if (scanner.scanSession?.isActive == true) return
        // The session coroutine only registers the delegate and then waits, so cancelling this job
        // is what ends the session and clears isActive.
        scanner.scanSession = viewModelScope.launch(mainDispatcher) {
            // The SDK binds its scanner and, once Bluetooth is ready, starts the scan (bluetoothReady).
            registerScannerDelegate()
            awaitCancellation()
        }
    }

    /**
     * True only for a device in reach whose lock is ready and eligible.
     */
    override fun awakeStateOf(lock: Lock): Boolean =
        lockStates.value.contains(lock.deviceId) && isLockEligible(lock.deviceId)

    /** A lock can be opened now when it is in reach and eligible. */
    override fun matches(lock: Lock): Boolean = awakeStateOf(lock)

    override fun onCleared() {
        resetState()
    }

    /** Without the lock SDK, a Bluetooth job does not run: it is reported as unavailable. */
    private fun bluetoothUnavailable(job: String): Boolean {
        if (sdkInstance != null) return false
        appLogger.log("BleViewModel", "Bluetooth unavailable, the lock SDK did not start: no $job")
        return true
    }

    /**
     * Each update carries the current Bluetooth and location flags with the device list.
     */
    private fun publishAwakeUpdate(deviceIds: List<String>) {
        awakeUpdates?.onNext(
            AwakeListModel.AwakeUpdate(deviceIds, appLogger.isBluetoothEnabled(), appLogger.isLocationEnabled())
        )
    }

    /**
     * Follows Bluetooth as the SDK reports it: off, the scan session ends and no lock is in reach;
     * back on after that, the products made before are dropped (onBluetoothRestarted).
     */
    private suspend fun observeScannerState() {
        // Local to the collector, so the first true emission, with no earlier false, triggers no
        // reset.
        var wasDown = false
        snapshotFlow { scanningState.value }.collect { on ->
            if (!on) {
                wasDown = true
                scanner.scanSession?.cancel()
                lockStates.value = emptyList()
            } else if (wasDown) {
                wasDown = false
                onBluetoothRestarted()
            }
            publishAwakeUpdate(lockStates.value)
        }
    }

    /** The devices in reach, published to the nearby list as they change. */
    private suspend fun observeLockStates() {
        // The list carries the device ids themselves, so every change to it republishes the nearby
        // list.
        lockStates.collect { deviceIds -> publishAwakeUpdate(deviceIds) }
    }

    /**
     * The stored locks (read again after each reset): the locks the scanner knows by device id, and
     * the waiting devices whose lock has become ready, which get their product.
     */
    private suspend fun observePendingDevices() {
        // Without the SDK no lock connects, so neither the stored locks nor the schedules are watched.
        if (!isAvailable) return
        // Combining with resets re-emits the latest locks after a reset. Locks without a device id
        // are dropped; if two locks share a device id, associateBy keeps the last one.
        combine(lockDao.observeLocks().asFlow(), resets) { locks, _ -> locks }.collect { locks ->
            state = state.copy(bleLocksMap = locks.filter { it.deviceId != null }.associateBy { it.deviceId })
            // Pending devices whose stored lock is now ready leave the set and get a product,
            // unless they are updating or not eligible.
            pendingDevices.filter { state.bleLocksMap[it]?.isReady(0) == true }.forEach { deviceId ->
                pendingDevices.remove(deviceId)
                if (!isUpdatingDevice(deviceId) && isLockEligible(deviceId)) {
                    productForDevice(deviceId)
                }
            }
        }
    }

    /**
     * The signed-in user and the role schedules of their customer: the locks a schedule of the
     * user's role covers are allowed in its hours; the customer's own schedule bounds temporary access.
     */
    private suspend fun observeSettings() {
        // collectLatest cancels the schedule collection of the previous authorization each time a
        // new one arrives.
        if (!isAvailable) return
        authorizationDao.observeAuthorization().asFlow().collectLatest { authorization ->
            settingsState.value = Schedule(authorization)
            // Without a customer id, settingsState is still set but no schedules are applied, so
            // allowedLockIds and the maps keep their last values.
            val customerId = authorization.userInfo?.customerId ?: return@collectLatest
            combine(lockSettings.observeForCustomer(customerId).asFlow(), lockDao.observeLocks().asFlow(), resets) { schedules, locks, _ ->
                schedules to locks
            }.collect { (schedules, locks) -> applySchedules(authorization, schedules, locks) }
        }
    }

    /**
     * For a lock of the user's customer whose resolved role is admin, given an admin role schedule
     * and a primary customer schedule, access gets the admin schedule, unlockInfo gets the
     * customer schedule, and the lock id joins allowedLockIds.
     */
    private fun applySchedules(authorization: Authorization, schedules: List<RoleSchedule>, locks: List<Lock>) {
        val byRole = schedules.filter { !it.isPrimaryCustomerSchedule }.associateBy { it.role }
        val customerSchedule = schedules.firstOrNull { it.isPrimaryCustomerSchedule }
        val access = mutableMapOf<Int, RemoteAccessModel>()
        val unlockInfo = mutableMapOf<Int, RemoteAccessModel>()
        // Locks of other customers are skipped. If several non-primary schedules share a role,
        // associateBy keeps the last one.
        locks.filter { it.customerId == authorization.userInfo?.customerId }.forEach { lock ->
            byRole[Role.RoleResolver.resolve(lock, authorization.userInfo, false).name]?.let {
                access[lock.id] = RemoteAccessModel(it)
            }
            customerSchedule?.let { unlockInfo[lock.id] = RemoteAccessModel(it) }
        }
        // Both maps are filled anew from the fresh results, so locks that lost their schedule drop
        // out.
        accessByLockId.clear()
        accessByLockId.putAll(access)
        unlockInfoById.clear()
        unlockInfoById.putAll(unlockInfo)
        allowedLockIds = access.keys.toList()
    }

    /**
     * Fetches the lock again for its key and access profile; the stored lock then comes through
     * observePendingDevices. A lock that is still not ready leaves the waiting devices, so a later
     * advert tries again.
     */
    private suspend fun waitForLockReady(lock: Lock, deviceId: String) {
        // blockingFirst holds the IO thread until the fetch emits; a failed fetch is logged and
        // counted as not ready.
        val ready = try {
            lockRepository.lockHelper.fetchLock(lock, false).blockingFirst().isReady(0)
        } catch (e: Exception) {
            appLogger.logException(e)
            false
        }
        // A ready lock stays pending; observePendingDevices removes it once the stored lock
        // arrives ready.
        if (!ready) {
            pendingDevices.remove(deviceId)
        }
    }

    /**
     * The lock's data is up to date after its firmware update (or could not be brought up to
     * date): its product is made anew for the new firmware, and who follows the update hears the end.
     */
    private fun finishFirmwareUpdate(product: LockProduct, success: Boolean) {
        // Clears the updating mark and drops the cached product, so the next productForDevice
        // builds a new one for the new firmware.
        synchronized(updatingDevices) { updatingDevices.remove(product.deviceId) }
        synchronized(this) { state.rxMLProductMap = state.rxMLProductMap - product.deviceId }
        val status = MLFirmwareUpdateStatus().also {
            it.state = if (success) MLFirmwareUpdateState.Done else MLFirmwareUpdateState.Error
            it.percentComplete = 100
        }
        // Success gives Done and Success; failure gives Error and AckFail; both report 100
        // percent, and the listener is removed after this event.
        val result = if (success) FirmwareUpdateResult.Success else FirmwareUpdateResult.AckFail
        dispatchDeviceEvent(product.deviceId, DeviceEvent(product.deviceId, status, result))
        productCallbacks.remove(product.deviceId)
    }

    /**
     * Holds the products by device id and the stored locks by device id; bleLocksMap is replaced
     * through copy, while rxMLProductMap is reassigned in place.
     */
    data class BleState(
        var rxMLProductMap: Map<String, LockProduct> = mutableMapOf(),
        val bleLocksMap: Map<String, Lock> = mutableMapOf()
    )
}
