/*
 * Hosts the lock list screen as a Compose view inside a fragment, wiring three presenters to
 * activity-scoped view models and rendering their state streams through LocksListContent. The list
 * presenter calls back into the fragment through the listener overrides. These turn list actions
 * into navigation, system settings intents, share or clipboard actions, or view-model selections
 * made just before navigating. Subscriptions made for the view go into viewDisposables, and
 * several navigation paths clear them as they leave. Each start resets the device details state,
 * requests an authorized list refresh and re-subscribes to the lock update queue, whose messages
 * trigger reconnects, full refreshes or sign-out.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.evvelix.enterprise.core.model.CustomerSpace
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.core.model.enums.ActivationMode
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import com.evvelix.enterprise.vaultenterprise.dialog.RequestFeedbackDialog
import com.evvelix.enterprise.vaultenterprise.presenter.AuthorizedListPresenter
import com.evvelix.enterprise.vaultenterprise.presenter.AwakeListPresenter
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository
import com.evvelix.enterprise.vaultenterprise.repository.CustomerSpaceRepository
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository
import com.evvelix.enterprise.vaultenterprise.rmq.SubscriptionService
import com.evvelix.enterprise.vaultenterprise.utils.RegionManager
import com.evvelix.enterprise.vaultenterprise.utils.TelemetryService
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLView
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.ActivateDeviceViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.EntryRightViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.FirmwareUpdateViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LocksListViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import o.PreferenceStore as AppPreferences
import androidx.compose.material.MaterialTheme as AppTheme
import com.evvelix.enterprise.vaultenterprise.viewmodel.ble.BleViewModel
import com.evvelix.enterprise.vaultenterprise.receiver.BluetoothReceiver as BluetoothStateReceiver
import o.DetailsSession
import o.FeedbackKeys
import o.FragmentInjector as Injector
import com.evvelix.enterprise.vaultenterprise.receiver.LocationReceiver as LocationSourceState
import o.LocksListPresenter
import com.evvelix.enterprise.vaultenterprise.utils.NetworkReceiver as NetworkStateReceiver
import com.google.android.play.core.appupdate.AppUpdateManagerFactory as UpdateComponents
import com.google.android.play.core.appupdate.AppUpdateOptions as UpdateOptions
import com.google.accompanist.systemuicontroller.rememberSystemUiController as rememberLocksScreenState
import o.safeNavigate
import o.showFirmwareAckFailure
import o.showNoConnectionDialog
import androidx.compose.material.lightColors as themeColors
import androidx.compose.material.Typography as themeTypography

class LocksListFragment : MLView(), RequestFeedbackDialog.FeedbackListener, LocksListPresenter.Listener {

    @Inject lateinit var networkReceiver: NetworkStateReceiver
    @Inject lateinit var bluetoothReceiver: BluetoothStateReceiver
    @Inject lateinit var locationReceiver: LocationSourceState

    private val TAG = "LockListActivity"
    private var _mainActivity: MainNavHostActivity? = null
    /**
     * Throws when read while the backing field is null, that is before onCreateView or after
     * onDestroyView; checkFirmwareResult and the connection dialogs rely on it being set.
     */
    private val mainActivity get() = _mainActivity!!

    /**
     * Obtained with activityViewModels, so these instances are shared with the host activity and
     * its other fragments; values such as the firmware result or the selected device outlive
     * navigation away from this screen.
     */
    internal val locksListViewModel: LocksListViewModel by activityViewModels()
    internal val deviceDetailsViewModel: DeviceDetailsViewModel  by activityViewModels()
    private val activateDeviceViewModel: ActivateDeviceViewModel by activityViewModels()
    private val firmwareUpdateViewModel: FirmwareUpdateViewModel by activityViewModels()

    /**
     * Created anew in each onCreateView with this fragment, which implements its Listener, so the
     * override methods below are its callbacks.
     */
    lateinit var presenter: LocksListPresenter

    @Inject lateinit var authorizationRepository: AuthorizationRepository
    @Inject lateinit var lockRepository: LockRepository
    @Inject lateinit var sharedPreferences: AppPreferences
    @Inject lateinit var customerSpaceRepository: CustomerSpaceRepository
    @Inject lateinit var regionManager: RegionManager
    @Inject lateinit var telemetryService: TelemetryService

    private var feedbackDialog: RequestFeedbackDialog? = null

    /**
     * Also created in onCreateView; onStart pushes a refresh request into it, which only works
     * because the view is created before the fragment starts.
     */
    lateinit var authListPresenter: AuthorizedListPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fills the @Inject fields before onCreateView, where the receivers are handed to the
        // awake-list presenter.
        Injector.inject(this)
    }
    private val bleViewModel: BleViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast throws if the host is not a MainNavHostActivity.
        _mainActivity = (activity as MainNavHostActivity)

        presenter = LocksListPresenter(locksListViewModel, this)

        authListPresenter = AuthorizedListPresenter(
            locksListViewModel,
            bleViewModel,
            AuthorizedListPresenter.ListType.AuthList,
        )

        // Held only as a local; the subscriptions below and the Compose content keep it in use for
        // the life of this view.
        val awakeListPresenter = AwakeListPresenter(
            bleViewModel,
            locksListViewModel,
            bluetoothReceiver,
            locationReceiver,
            this
        )

        // Each stream here is kept in viewDisposables, so any clear of that set on navigation
        // stops it along with the others.
        awakeListPresenter.observeBleState()
            .subscribe()
            .addTo(viewDisposables)

        // Skipped when the fragment has no activity; the lock refresh runs on the io scheduler.
        activity?.applicationContext?.let { context ->
            authListPresenter.refreshLocks(context)
                .subscribeOn(Schedulers.io())
                .subscribe()
                .addTo(viewDisposables)
        }

        awakeListPresenter.observeIntents()
            .subscribeOn(Schedulers.io())
            .subscribe()
            .addTo(viewDisposables)

        return ComposeView(requireContext()).apply {
            setContent {
                // subscribeAsState starts from the view model's current field, so the first frame
                // shows the last known state before the stream emits anything.
                val locksState = presenter.getStateObservable()
                    .subscribeAsState(locksListViewModel.state)
                val detailsState = remember { deviceDetailsViewModel.deleteLockState }
                // remember keeps the composed stream for the life of this composition, so a
                // recomposition does not rebuild and resubscribe it.
                val authListState = remember { locksListViewModel.events.compose(authListPresenter) }
                    .subscribeAsState(locksListViewModel.currentState)
                val awakeState = awakeListPresenter.getStateObservable()
                    .subscribeAsState(locksListViewModel.awakeListState)
                val screenState = rememberLocksScreenState()
                // The activation result is taken once on first composition and held in a mutable
                // state that the content can change afterwards.
                val activationResult = remember {
                    mutableStateOf(activateDeviceViewModel.popActivationResult())
                }
                AppTheme(themeColors(), themeTypography()) {
                    // LocksListContent returns a composable, which the trailing () invokes inside
                    // the theme.
                    LocksListContent(
                        screenState,
                        this@LocksListFragment,
                        locksState,
                        authListState,
                        awakeState,
                        awakeListPresenter,
                        activationResult,
                        detailsState,
                    )()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the open counter below is raised, so its threshold check sees the count from
        // earlier opens only.
        maybeShowFeedBack()
        checkFirmwareResult()

        // We want to increment a counter everytime the user opens this screen.  After 150 times,
        // we'll stop counting
        val count = sharedPreferences.prefs().getInt(FeedbackKeys.openCountKey(), 0) + 1
        // Example: a stored 149 gives 150, which is not saved, so the stored value stays at 149
        // from then on; the feedback threshold of 50 opens is passed well before that.
        if (count < 150) {
            sharedPreferences.prefs().edit().putInt(FeedbackKeys.openCountKey(), count).apply()
        }
    }

    override fun goToFirmwareUpdate(lock: Lock) {
        // No navigation happens when the lock reports no updatable firmware version.
        val ver = lock.deviceInfo?.updatableFirmwareVersion
        if (ver != null) {
            findNavController().safeNavigate(
                LocksListFragmentDirections
                    .actionLocksListFragmentToFirmwareUpdateFragment(
                        lock.deviceId,
                        ver.toInt(),
                    ),
            )
            // Clearing after the navigate call stops this view's subscriptions, the update-queue
            // one included, while the firmware screen is shown.
            viewDisposables.clear()
        }
    }

    override fun goToUserManagement() {
        findNavController().safeNavigate(R.id.action_locksListFragment_to_userManagementFragment)
    }

    override fun goToWifiSettings() {
        launchWiFiSettings()
    }

    override fun goToLocationSourceSettings() {
        val locationSettingsIntent = Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // resolveActivity avoids calling startActivity on a device with no handler for this
        // intent, where it would throw; in that case the call does nothing.
        if (locationSettingsIntent.resolveActivity(requireContext().packageManager) != null) {
            requireContext().startActivity(locationSettingsIntent)
        }
    }

    override fun goToLocationPermissionSettings() {
        val intent = Intent().apply {
            action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // Opens the app details page for the package named in the Uri, where the location
            // permission can be granted.
            data = Uri.parse("package:com.evvelix.enterprise.vaultenterprise")
        }
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            requireContext().startActivity(intent)
        }
    }

    override fun onStart() {
        super.onStart()
        // Each start puts a fresh DeviceDetailsState and DetailsSession into the shared view
        // model, replacing whatever an earlier details visit left there.
        deviceDetailsViewModel.savedStateHandle.put("state", DeviceDetailsViewModel.DeviceDetailsState())
        deviceDetailsViewModel.session = DetailsSession()
        // Asks the authorized list presenter for a refresh every time the screen starts.
        authListPresenter.refreshRequests.onNext(AuthorizedListPresenter.RefreshRequest(true))

        // Called on every start; the previous subscription is disposed before a new one is made.
        subscribeToRMQUpdates()
        // The live sync of the signed-in user's locks, whose updates arrive there; a start while it
        // runs keeps it as it is.
        requireContext().startService(Intent(requireContext(), SubscriptionService::class.java))
    }

    override fun showUnsupportedItemAlert() {
        // The update info lookup is asynchronous; each call ends in exactly one dialog, from
        // either the success or the failure listener.
        val updateManager = UpdateComponents.create(requireContext())
        val updateInfoTask = updateManager.appUpdateInfo

        updateInfoTask.addOnSuccessListener { info ->
            if (info.updateAvailability() == 2) {
                // The options are built twice from this builder, once for the isUpdateTypeAllowed
                // check and once for startUpdateFlow.
                val options = UpdateOptions.newBuilder(1)
                options.setAppUpdateType(1)
                options.setAllowAssetPackDeletion(false)
                if (info.isUpdateTypeAllowed(options.build())) {
                    AlertDialog.Builder(requireContext())
                        .setTitle(2132017893)
                        .setMessage(2132017867)
                        .setPositiveButton(2132017896) { _, _ ->
                            updateManager.startUpdateFlow(info, requireActivity(), options.build())
                        }
                        .setNegativeButton(2132017285) { _, _ -> }
                        .create()
                        .show()
                    // Returning here keeps the plain notice below from being shown on top of the
                    // update dialog.
                    return@addOnSuccessListener
                }
            }
            // Reached when availability is not 2 or the update type is not allowed; same title and
            // message, with one button that only dismisses.
            AlertDialog.Builder(requireContext())
                .setTitle(2132017893)
                .setMessage(2132017867)
                .setPositiveButton(2132017746) { _, _ -> }
                .create()
                .show()
        }.addOnFailureListener {
            AlertDialog.Builder(requireContext())
                .setTitle(2132017893)
                .setMessage(2132017867)
                .setPositiveButton(2132017746) { _, _ -> }
                .create()
                .show()
        }
    }

    override fun addAnother() {
        // A stored RecordCombo mode skips the activation screen and goes straight to naming; any
        // other mode is left unchanged and the activation screen is opened.
        if (sharedPreferences.loadActivationMode() == ActivationMode.RecordCombo.value) {
            doRecordCombo()
        } else {
            val navToActivateDevice =
                LocksListFragmentDirections
                    .actionLocksListFragmentToActivateDeviceFragment()
            findNavController().safeNavigate(navToActivateDevice)
        }
    }

    override fun editActivated(data: ActivateDeviceViewModel.ActivationNewLockData) {
        // Errors are only logged, so after a failed load the user stays on the list with nothing
        // shown.
        val disposable = authorizationRepository.authorizationDao.loadAuthorization()
            .hide()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy({ e ->
                VaultEnterpriseApp.log(TAG, "Load authorization error: $e")
            }, {
                // needsProvisioning selects the deadbolt provisioning workflow, otherwise the
                // standard one; no organisation is passed here, unlike goToLockDetail.
                deviceDetailsViewModel.selectDevice(
                    data.device,
                    it.userInfo,
                    if (data.needsProvisioning) DeviceDetailsViewModel.DeviceDetailsWorkflow.ProvisionDeadBoltWorkflow else DeviceDetailsViewModel.DeviceDetailsWorkflow.StandardWorkflow,
                    null,
                )
                val nav =
                    LocksListFragmentDirections
                        .actionLocksListFragmentToDetailsCardStyleFragment()
                findNavController().safeNavigate(nav)
            })
        disposable.addTo(viewDisposables)
    }

    private fun checkFirmwareResult() {
        // Reading and then nulling the shared result means each outcome is shown once, even if
        // this view is created again later.
        val firmwareResult = firmwareUpdateViewModel.firmwareUpdateResult
        firmwareUpdateViewModel.firmwareUpdateResult = null
        when (firmwareResult) {
            null -> return
            FirmwareUpdateViewModel.FirmwareUpdateResult.Success -> mainActivity.showFirmwareUpdateSuccess()
            FirmwareUpdateViewModel.FirmwareUpdateResult.AckFail -> {
                // A non-zero status counts as connected; zero shows the no-connection dialog
                // instead of the acknowledgement failure.
                if (networkReceiver.connectionStatus(VaultEnterpriseApp.appContext()) != 0) {
                    showFirmwareAckFailure(mainActivity)
                } else {
                    showNoConnectionDialog(mainActivity, null)
                }
            }
            else -> mainActivity.showFirmwareUpdateFailure()
        }
    }

    /**
     * Strategy to bring up the user feedback screen
     */
    private fun maybeShowFeedBack() {
        // Either flag set means the user has already been asked or has answered, so no dialog is
        // built.
        val shouldNotShow =
            sharedPreferences.prefs().getBoolean(FeedbackKeys.feedbackGivenKey(), false) ||
            sharedPreferences.prefs().getBoolean(FeedbackKeys.feedbackRequestedKey(), false)

        // Example: 50 opens or 10 counted actions, with neither flag set, makes shouldShow true.
        val toMany =
            sharedPreferences.prefs().getInt(FeedbackKeys.openCountKey(), 0) >= 50 ||
            sharedPreferences.prefs().getInt(FeedbackKeys.actionCountKey(), 0) >= 10

        val shouldShow = !shouldNotShow && toMany
        if (shouldShow) {
            // remember that feedback has been requested
            sharedPreferences.prefs().edit().putBoolean(FeedbackKeys.feedbackRequestedKey(), true).apply()
        }
        // Because the requested flag is saved first, shouldNotShow stays true on later opens; the
        // field check stops a second dialog while one is still held.
        if (shouldShow && feedbackDialog == null) {
            feedbackDialog = RequestFeedbackDialog().apply {
                setFeedbackListener(this@LocksListFragment)
            }
            // A freshly built dialog is not yet visible, so this check passes whenever a new
            // dialog is made.
            if (feedbackDialog?.isVisible?.not() == true) {
                feedbackDialog?.show(
                    parentFragmentManager,
                    "FEEDBACK",
                )
            }
        }
    }

    private fun subscribeToRMQUpdates() {
        // Disposing first keeps a single live subscription whether this is reached from onStart or
        // from its own handler.
        rmqDisposable?.dispose()
        val disposable = lockRepository.updateQueue
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = { e ->
                VaultEnterpriseApp.log(TAG, "Updatequeue error: $e")
            }, onNext = { data ->
                VaultEnterpriseApp.log(TAG, "Received update: $data")

                when (data.second) {
                    // Reconnects the repository and resubscribes from inside this handler; the
                    // resubscribe disposes the very subscription delivering this message.
                    LockRepository.UpdateAction.RMQ_UPDATE_ALL -> {
                        lockRepository.reconnectUpdates()
                        subscribeToRMQUpdates()
                    }

                    // Group, admin or active changes all fall back to a full reload of the lock
                    // list.
                    LockRepository.UpdateAction.UPDATE_GROUPS,
                    LockRepository.UpdateAction.ADMIN_CHANGE,
                    LockRepository.UpdateAction.ACTIVE_CHANGE,
                    -> {
                        VaultEnterpriseApp.log(TAG, "${data.second} calling getlocks")
                        fullApiRefresh()
                    }

                    LockRepository.UpdateAction.CHANGE_INACTIVE -> {
                        authorizationRepository.signOut(requireActivity())
                    }

                    else -> Unit
                }
            })
        // Also added to viewDisposables, so a clear on navigation ends it as well; the next
        // onStart subscribes again.
        disposable.addTo(viewDisposables)
        rmqDisposable = disposable
        VaultEnterpriseApp.log(TAG, "Subscribed to RMQ updates!")
    }

    private var rmqDisposable: Disposable? = null

    private fun fullApiRefresh() {
        // Returns without refreshing when the fragment has no activity.
        val d = activity?.application?.applicationContext ?: return
        locksListViewModel.refreshLocks(d)
    }

    override fun doEnterCode() {
        // The mode is saved before the connection check, so it is stored even when the offline
        // dialog is shown instead.
        sharedPreferences.saveActivationMode(ActivationMode.EnterActivationCode.value)
        if (networkReceiver.connectionStatus(VaultEnterpriseApp.appContext()) != 0) {
            val navToActivateDevice =
                LocksListFragmentDirections
                    .actionLocksListFragmentToActivateDeviceFragment()
            findNavController().safeNavigate(navToActivateDevice)
        } else {
            showNoConnectionDialog(mainActivity, null)
        }
    }

    override fun doScanCode() {
        sharedPreferences.saveActivationMode(ActivationMode.ScanQRCode.value)
        // Same flow as doEnterCode, with the QR scan mode saved.
        if (networkReceiver.connectionStatus(VaultEnterpriseApp.appContext()) != 0) {
            val navToActivateDevice =
                LocksListFragmentDirections
                    .actionLocksListFragmentToActivateDeviceFragment()

            findNavController().safeNavigate(navToActivateDevice)
        } else {
            showNoConnectionDialog(mainActivity, null)
        }
    }

    override fun doRecordCombo() {
        // No connection check here; the name screen is opened with true as its argument.
        sharedPreferences.saveActivationMode(ActivationMode.RecordCombo.value)
        val navDirections =
            LocksListFragmentDirections
                .actionLocksListFragmentToEditLockNameFragment(true)
        findNavController().safeNavigate(navDirections)
    }

    override fun onFeedbackDismiss() {
        // Lets maybeShowFeedBack build a new dialog later; the persisted flags still decide
        // whether one is shown.
        feedbackDialog = null
    }

    override fun launchShareLock(lock: Lock) {
        val workflow =
            LocksListFragmentDirections
                .actionLocksListFragmentToEntryRightAddFragment(
                    lock.id,
                    EntryRightViewModel.IerWorkflow.LOCK_LIST_SHARE.value,
                )
        findNavController().safeNavigate(workflow)
    }

    override fun launchShareTac(lock: Lock) {
        // Nothing happens until an authorization is loaded; the organisation is the first
        // available one whose id matches the lock's customerId, or null.
        val authorization = locksListViewModel.state.authorization ?: return
        deviceDetailsViewModel.selectDevice(
            lock,
            authorization.userInfo,
            DeviceDetailsViewModel.DeviceDetailsWorkflow.LockListTempCodeWorkflow,
            locksListViewModel.state.availableOrgs.firstOrNull {
                it.id == lock.customerId
            },
        )
        // also runs once the navigate call returns, clearing this view's subscriptions.
        findNavController().safeNavigate(R.id.action_locksListFragment_to_tempCodeWorkflowFragment).also {
            viewDisposables.clear()
        }
    }

    override fun selectCustomer(space: CustomerSpace) {
        // The map is used for its side effect of telling the host activity about the change; no
        // scheduler is set, so it runs where swapState emits.
        val disposable = customerSpaceRepository.swapState(space)
            .map { customerSpaceChange ->
                (activity as MainNavHostActivity).onCustomerSpaceChanged(customerSpaceChange)
            }
            .subscribe()
        disposable.addTo(viewDisposables)
    }

    override fun goToLockDetail(lock: Lock) {
        val authorization = locksListViewModel.state.authorization ?: return

        deviceDetailsViewModel.selectDevice(
            lock,
            authorization.userInfo,
            DeviceDetailsViewModel.DeviceDetailsWorkflow.StandardWorkflow,
            locksListViewModel.state.availableOrgs.firstOrNull {
                it.id == lock.customerId
            },
        )
        // Navigates only while the list is the current destination, so a repeated tap after
        // leaving does not fire this action from another screen.
        if (findNavController().currentDestination?.id == R.id.locksListFragment) {
            findNavController().safeNavigate(R.id.action_locksListFragment_to_detailsCardStyleFragment)
                .also {
                    viewDisposables.clear()
                }
        }
    }

    override fun onDestroyView() {
        // Drops the references tied to the view's host; mainActivity throws if read after this.
        super.onDestroyView()
        bluetoothDisposable?.dispose()
        feedbackDialog = null
        _mainActivity = null
    }

    fun shareAction(code: String) {
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, code)
            type = "text/plain"
        }

        // Wraps the send intent in a chooser, so the user picks the target app each time.
        val shareIntent = Intent.createChooser(sendIntent, resources.getText(2132017824))
        startActivity(shareIntent)
    }

    fun copyAction(code: String) {
        val clipboard =
            requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label only describes the clip; the code is the text placed on the clipboard.
        val textClip = ClipData.newPlainText("simple text", code)
        clipboard.setPrimaryClip(textClip)
        Toast.makeText(requireActivity(), 2132017324, Toast.LENGTH_LONG).show()
    }

    private var bluetoothDisposable: Disposable? = null

    override fun goToSettings() {
        findNavController().safeNavigate(LocksListFragmentDirections.actionLocksListFragmentToSettingsFragment())
    }

    companion object {
        const val FIRMWARE_UPDATE_REQUEST_CODE = 2
        const val KEY_ID = "deviceIdentifier"
    }
}
