/*
 * Runs the firmware update screen for one lock. It reads the lock id and the target version from
 * the screen arguments, starts the BLE update once, and turns each update event into progress or a
 * result on a view model shared with the activity; it then draws the UI from that view model's
 * state stream. Two timers run alongside. A 3 s poller fails the run when Bluetooth is off, and a
 * 1 s watchdog acts on time since the last progress point. onViewCreated must fill the view model
 * state before onStart reads it, and onDestroyView clears that state and the started flag so the
 * next visit starts fresh.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.bluetooth.BluetoothManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.activityViewModels

import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import com.evvelix.enterprise.vaultenterprise.viewmodel.ble.BleViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.FirmwareUpdateViewModel
import com.evvelix.mlbluetoothsdk.enums.FirmwareUpdateExceptionType
import com.evvelix.mlbluetoothsdk.enums.MLFirmwareUpdateState
import com.evvelix.mlbluetoothsdk.errors.FirmwareUpdateException

import databinding.FragmentFirmwareUpdateBinding

import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.FirmwareUpdateViewModel.FirmwareUpdateState

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import com.evvelix.enterprise.vaultenterprise.repository.LockRepository

import hu.akarnokd.rxjava3.bridge.RxJavaBridge

import com.evvelix.enterprise.core.model.enums.LockStatus
import app.types.LockType

class FirmwareUpdateFragment : Hilt_FirmwareUpdateFragment() {

    private var binding: FragmentFirmwareUpdateBinding? = null
    private var mainActivity: MainNavHostActivity? = null
    /**
     * Scoped to the activity, so the state, the result and the states stream outlive this
     * fragment's view and are shared with other fragments in the same activity.
     */
    private val firmwareUpdateViewModel: FirmwareUpdateViewModel by activityViewModels()
    private val bleViewModel: BleViewModel by activityViewModels()
    /**
     * Handle for the Bluetooth-off poller made in onResume; it is disposed on each resume, by
     * updateState, on Complete/Validating and in onDestroyView.
     */
    private var observeDisposable: Disposable? = null
    private var watchdogDisposable: Disposable? = null
    /**
     * Keeps onStart, which runs again after the app returns from the background, from calling
     * updateFirmware a second time; only onDestroyView sets it back to false.
     */
    private var firmwareUpdateStarted = false

    @Inject
    lateinit var lockRepository: LockRepository
    /**
     * Null until the repository lookup in onStart succeeds; until then every poller tick does
     * nothing, and a stream error cannot call completeUpdate.
     */
    private var lock: Lock? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFirmwareUpdateBinding.inflate(inflater, container, false)
        // An unchecked cast, so hosting this fragment in any other activity throws
        // ClassCastException here.
        mainActivity = activity as MainNavHostActivity

        return binding!!.root
    }

    override fun onResume() {
        super.onResume()

        // Disposing first means repeated resumes never leave two pollers running at the same time.
        observeDisposable?.dispose()
        // A final result has ended the poller for good, so it is not made again.
        if (firmwareUpdateViewModel.state.result != null) return
        // Fails the update when Bluetooth is off; asks for a button press when the lock drops off while applying
        observeDisposable =
            Observable.interval(10L, 3L, TimeUnit.SECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val currentLock: Lock? = this.lock
                    if (currentLock != null) {
                        // With no known product for the lock, the tick is skipped, so neither the
                        // press-button prompt nor the failure can fire.
                        val product = this.bleViewModel.productForDevice(currentLock.deviceId)
                        if (product != null) {
                            var bluetoothEnabled: Boolean
                            try {
                                // A missing BluetoothManager or adapter throws on the !! or the
                                // property read; the catch turns that into "disabled", which fails
                                // the update just as Bluetooth being off does.
                                bluetoothEnabled = VaultEnterpriseApp.appContext()
                                    .getSystemService(BluetoothManager::class.java)!!.adapter.isEnabled
                            } catch (e: Exception) {
                                bluetoothEnabled = false
                            }

                            if (bluetoothEnabled) {
                                // Only a disconnect during Applying prompts; a disconnect while
                                // downloading or verifying is left alone.
                                if (!product.isConnected &&
                                    this.firmwareUpdateViewModel.state.status === MLFirmwareUpdateState.Applying
                                ) {
                                    this.binding!!.mTVUpdateStatus.text =
                                        this.getString(R.string.device_details_action_pane_view_press_button)
                                    // Written straight onto the shared state, not through
                                    // updateProgress.
                                    this.firmwareUpdateViewModel.state.progress = 0
                                }
                            } else {
                                // Both the view model and the screen are told at once, since
                                // updateState here also stops this poller and the watchdog.
                                this.firmwareUpdateViewModel.completeUpdate(
                                    product.deviceId,
                                    FirmwareUpdateViewModel.FirmwareUpdateResult.Fail
                                )
                                updateState(
                                    this,
                                    FirmwareUpdateViewModel.FirmwareUpdateResult.Fail
                                )
                            }
                        }
                    }
                }
    }

    override fun onStart() {
        super.onStart()
        setStatusBarColor(R.color.black, true)

        val deviceId = firmwareUpdateViewModel.state.deviceID
        // toSingle turns an empty Maybe into an error, so a deviceId with no stored lock ends in
        // the onError branch and fails the update.
        RxJavaBridge.toV3Maybe(lockRepository.lockDao.findByDeviceId(deviceId))
            .toSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    updateState(
                        this,
                        FirmwareUpdateViewModel.FirmwareUpdateResult.Fail
                    )
                },
                onSuccess = {
                    this.lock = it
                    this.updateLockUI(it, this.binding)
                }
            ).addTo(compositeDisposable)

        // Watchdog: no progress for 10 s asks for a button press, more than 50 s fails the update
        watchdogDisposable?.dispose()
        // First tick after 10 s, then one each second; it is added to the composite so it is also
        // ended with the fragment's other subscriptions.
        watchdogDisposable = Observable.interval(10L, 1L, TimeUnit.SECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .map { _ ->
                val viewModel = this.firmwareUpdateViewModel
                val now = ZonedDateTime.now()
                // The fragment sets this only when it is empty, so with no progress point yet the
                // first tick starts the clock and measures 0 ms.
                if (viewModel.state.startTimeAtLastProgressPoint == null) {
                    viewModel.state.startTimeAtLastProgressPoint = now
                }
                val millis = now.toInstant().toEpochMilli() - viewModel.state.startTimeAtLastProgressPoint!!.toInstant().toEpochMilli()
                // For example, 12 000 ms since the last progress point shows the press-button
                // text, and exactly 50 000 ms still does.
                if (10000L <= millis && millis < 50001L) {
                    this.binding!!.mTVUpdateStatus.text =
                        this.getString(R.string.device_details_action_pane_view_press_button)
                }
                // From 50 001 ms on, for example 55 s, the run is marked Fail on the view model;
                // the prompt is no longer shown.
                if (millis > 50000L) {
                    this.firmwareUpdateViewModel.completeUpdate(
                        deviceId,
                        FirmwareUpdateViewModel.FirmwareUpdateResult.Fail
                    )
                }
            }
            .subscribe()
            .addTo(compositeDisposable)

        // The view model's stream is bridged into RxJava 3; a stream error fails the screen and,
        // once the lock is loaded, the view model too.
        RxJavaBridge.toV3Observable(firmwareUpdateViewModel.states)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    updateState(this, FirmwareUpdateViewModel.FirmwareUpdateResult.Fail)
                    lock?.let { lock ->
                        firmwareUpdateViewModel.completeUpdate(
                            lock.deviceId, FirmwareUpdateViewModel.FirmwareUpdateResult.Fail
                        )
                    }
                },
                onNext = {
                    val bind = binding!!

                    if (it.progress in 1..100) {
                        // For example, progress 40 shows the bar at 40 and a "40 %" style label,
                        // while 0 or anything above 100 hides the bar.
                        bind.mProgressBar.visibility = View.VISIBLE
                        bind.mProgressBar.progress = it.progress
                        bind.mTVUpdatePercent.text =
                            this.getString(R.string.percent_complete, it.progress)
                    } else {
                        bind.mProgressBar.visibility = View.INVISIBLE
                    }

                    when (it.status) {
                        // Downloading always shows the spinner in place of the bar and percent,
                        // even when a percentage arrives.
                        MLFirmwareUpdateState.Downloading -> {
                            bind.progressSpinner.visibility = View.VISIBLE
                            bind.mProgressBar.visibility = View.INVISIBLE
                            bind.mTVUpdatePercent.visibility = View.INVISIBLE
                            bind.mTVUpdateStatus.text = getText(R.string.firmwareUpdateStatus_downloading)
                        }
                        // For example, Applying at 0 shows the spinner and hides the bar, and
                        // Applying at 25 does the reverse.
                        MLFirmwareUpdateState.Applying -> {
                            bind.progressSpinner.visibility =
                                if (it.progress < 1) {
                                    View.VISIBLE
                                } else {
                                    View.INVISIBLE
                                }
                            bind.mProgressBar.visibility =
                                if (it.progress >= 1) {
                                    View.VISIBLE
                                } else {
                                    View.INVISIBLE
                                }
                            bind.mTVUpdateStatus.text = getText(R.string.firmwareUpdateStatus_applying)
                            bind.mTVUpdatePercent.visibility = View.VISIBLE
                        }
                        // Complete and Validating are drawn the same way, as verifying.
                        MLFirmwareUpdateState.Complete,
                        MLFirmwareUpdateState.Validating -> {
                            bind.mTVUpdateStatus.text = getText(R.string.firmwareUpdateStatus_verifying)
                            bind.progressSpinner.visibility = View.VISIBLE
                            bind.mProgressBar.visibility = View.GONE
                            bind.mTVUpdatePercent.visibility = View.INVISIBLE
                            // Only the poller is stopped here, so a Bluetooth loss or disconnect
                            // from now on no longer fails the run, while the watchdog keeps
                            // running.
                            observeDisposable?.dispose()
                        }
                        MLFirmwareUpdateState.Error ->
                        {
                            // Error only changes the text; the final outcome comes from the result
                            // checked below.
                            bind.mTVUpdateStatus.text = getText(R.string.error)
                        }
                        else -> {}
                    }
                    it.result?.let { status ->
                        updateState(this, status)
                    }
                }
            ).addTo(compositeDisposable)

        // Keeps the display awake for the whole update; onDestroyView clears the flag.
        mainActivity!!.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        val firmwareDeviceId = firmwareUpdateViewModel.state.deviceID
        // The update is started only when a version is present and it has not been started yet.
        // Without a version, no progress ever arrives, and the watchdog fails the update after 50 s.
        firmwareUpdateViewModel.state.version?.takeIf { !firmwareUpdateStarted }?.let { version ->
            firmwareUpdateStarted = true
            // The callback runs for each update event; a non-null result takes priority over the
            // state it carries.
            bleViewModel.updateFirmware(firmwareDeviceId, version) { event ->
                val updateStatus = event.updateStatus
                VaultEnterpriseApp.log(
                    "FirmwareUpdate",
                    "Status: " + (updateStatus.state?.name ?: "") + " " + updateStatus.percentComplete + " % "
                )
                val result = event.result
                val eventDeviceId = event.deviceId
                if (result != null) {
                    firmwareUpdateViewModel.completeUpdate(eventDeviceId, result)
                } else {
                    when (updateStatus.state) {
                        // These six states pass their percent and state on to the view model; any
                        // state not listed is ignored.
                        MLFirmwareUpdateState.Downloading,
                        MLFirmwareUpdateState.DownloadComplete,
                        MLFirmwareUpdateState.Applying,
                        MLFirmwareUpdateState.Validating,
                        MLFirmwareUpdateState.Complete,
                        MLFirmwareUpdateState.Done -> {
                            firmwareUpdateViewModel.updateProgress(
                                eventDeviceId,
                                updateStatus.percentComplete,
                                updateStatus.state
                            )
                        }
                        MLFirmwareUpdateState.Error -> {
                            val product = bleViewModel.productForDevice(eventDeviceId)
                            if (product != null) {
                                // A lock left in bootloader mode keeps that state on its model
                                if (product.inBootLoaderMode) {
                                    // A lock still updating is marked UPDATING_FIRMWARE, and
                                    // otherwise BOOTLOADER_MODE.
                                    product.lock.deviceInfo.lockStatus =
                                        if (product.isUpdatingFirmware()) {
                                            LockStatus.UPDATING_FIRMWARE.code
                                        } else {
                                            LockStatus.BOOTLOADER_MODE.code
                                        }
                                }
                            }
                            val error = updateStatus.error
                            // Only an AcknowledgeUpdateException maps to AckFail; any other
                            // exception type, a different error class or a null error maps to
                            // Fail.
                            val failStatus = if (error is FirmwareUpdateException) {
                                when (error.type) {
                                    FirmwareUpdateExceptionType.AcknowledgeUpdateException ->
                                        FirmwareUpdateViewModel.FirmwareUpdateResult.AckFail
                                    else -> FirmwareUpdateViewModel.FirmwareUpdateResult.Fail
                                }
                            } else {
                                FirmwareUpdateViewModel.FirmwareUpdateResult.Fail
                            }
                            firmwareUpdateViewModel.completeUpdate(eventDeviceId, failStatus)
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the lock is null, but throws when the lock is set and the binding is null.
     */
    private fun updateLockUI(lock: Lock?, bind: FragmentFirmwareUpdateBinding?) {
        lock?.let {
            bind!!.let {
                it.mTVDeviceName.setText(lock.name)

                // Each type except DEADBOLT shows an icon string in the text view; DEADBOLT clears
                // that text and shows the image view instead, and any other type leaves the icon
                // as it is.
                when (LockType.of(lock.sku)) {
                    LockType.PORTABLE_LOCK_BOX -> {
                        it.mTVLockIcon.text = getString(R.string.ic_portable_lock_box)
                    }
                    LockType.WALL_MOUNT_LOCK_BOX ->
                    {
                        it.mTVLockIcon.text = getString(R.string.ic_wall_mount_lock_box)
                    }
                    LockType.INDOOR_PADLOCK -> {
                        it.mTVLockIcon.text = getString(R.string.ic_indoor_padlock)
                    }
                    LockType.OUTDOOR_PADLOCK ->
                    {
                        it.mTVLockIcon.text = getString(R.string.ic_outdoor_padlock)
                    }
                    LockType.RELAY ->
                    {
                        it.mTVLockIcon.text = getString(R.string.ic_bluetooth_relay)
                    }
                    LockType.HIGH_SECURITY_PADLOCK ->
                    {
                        it.mTVLockIcon.text = getString(R.string.ic_high_security_padlock)
                    }
                    LockType.DEADBOLT -> {
                        it.mTVLockIcon.text = ""
                        it.ivDeadboltIcon.visibility = View.VISIBLE
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // Clears the activity's toolbar as its action bar while this screen is shown.
        mainActivity!!.setSupportActionBar(null)

        // The lock to update and the firmware version to update it to come in the screen's
        // arguments; onStart reads them from the state (the lock as deviceId, the version, which
        // the BLE update takes, as version).
        val args = FirmwareUpdateFragmentArgs.fromBundle(requireArguments())
        firmwareUpdateViewModel.state.deviceID = args.lockId
        firmwareUpdateViewModel.state.version = args.firmwareVersion

        binding!!.apply {
            // The starting UI matches the Downloading layout drawn by the state stream, so nothing
            // jumps when the first state arrives.
            mProgressBar.progress = 0
            progressSpinner.visibility = View.VISIBLE
            mProgressBar.visibility = View.INVISIBLE
            mTVUpdatePercent.visibility = View.INVISIBLE
            mTVUpdateStatus.text = getText(R.string.firmwareUpdateStatus_downloading)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        observeDisposable?.dispose()

        // A fresh FirmwareUpdateState has no result, so the next onResume builds the poller again.
        firmwareUpdateViewModel.state = FirmwareUpdateState()
        firmwareUpdateViewModel.reset()
        firmwareUpdateStarted = false

        try {
            // Exceptions are ignored, including the one from a null activity, so the binding and
            // activity are still released below.
            mainActivity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (ex: Exception) {
        }

        binding = null
        mainActivity = null
    }

    companion object {
        /**
         * Companion members can reach the fragment's private fields. The !! on binding means this
         * must run only while the view exists.
         */
        private fun updateState(
            fragment: FirmwareUpdateFragment,
            status: FirmwareUpdateViewModel.FirmwareUpdateResult
        ) {
            // Any final status hides the spinner, records the status on the view model, and ends
            // the Bluetooth-off poller and the watchdog.
            fragment.binding!!.progressSpinner.visibility = View.GONE
            fragment.firmwareUpdateViewModel.finalStatus = status
            // The range check relies on the declaration order of FirmwareUpdateResult, so every status
            // from Fail through AckFail, including any added between them, reports a problem.
            // Reordering the enum changes which outcomes do.
            if (status in FirmwareUpdateViewModel.FirmwareUpdateResult.Fail..FirmwareUpdateViewModel.FirmwareUpdateResult.AckFail) {
                fragment.bleViewModel.reportProblem(fragment.firmwareUpdateViewModel.state.deviceID)
            }
            fragment.observeDisposable?.dispose()
            fragment.watchdogDisposable?.dispose()
        }
    }
}
