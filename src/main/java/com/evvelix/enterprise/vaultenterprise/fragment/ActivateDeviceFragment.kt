/*
 * Runs the device-activation screen. It shows a view pager of activation options chosen by the
 * stored activation mode and an Activate menu action, and it reacts to streams from
 * ActivateDeviceViewModel. onViewCreated feeds the first stored authorization to the view model.
 * onStart subscribes to the enable flag, activation results, errors and loading codes, and the
 * results stream chooses between the locks list and dead-bolt provisioning. Both view models are
 * scoped to the host activity, so they outlive this fragment's view.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.evvelix.enterprise.core.model.enums.ActivationMode
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import com.evvelix.enterprise.vaultenterprise.adapter.ActivationAdapters
import com.evvelix.enterprise.vaultenterprise.fragment.dto.ActivationFragmentResultDto
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository
import com.evvelix.enterprise.vaultenterprise.repository.CustomerSpaceRepository
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository
import com.evvelix.enterprise.vaultenterprise.utils.MLAlert
import com.evvelix.enterprise.vaultenterprise.utils.TelemetryService
import com.evvelix.enterprise.vaultenterprise.view.locks.ActivateDeviceKeypad
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLView
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.ActivateDeviceViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import common.ActivateDeviceBinding
import common.ActivateDeviceNetworkAlertCallback
import o.PreferenceStore as ActivationPreferences
import common.ErrorCode
import o.FragmentInjector
import o.safeNavigate
import javax.inject.Inject as Injected
import common.ViewModelLazies
import common.onDismissCallback
import common.showAlert
import util.Dialogs
import common.showNetworkAlert
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class ActivateDeviceFragment : MLView() {

    /**
     * Set in onCreateView and nulled in onDestroyView; reading binding outside that window throws
     * through the !! in its getter.
     */
    private var _binding: ActivateDeviceBinding? = null

    val binding: ActivateDeviceBinding get() = _binding!!

    /**
     * Holds the host cast to MainNavHostActivity for the lifetime of the view; onCreateView throws
     * if the fragment is hosted by any other activity type.
     */
    private var _mainActivity: MainNavHostActivity? = null

    private val mainActivity: MainNavHostActivity get() = _mainActivity!!

    /**
     * Resolved from the activity's ViewModelStore and default factory, so the same instance is
     * shared across this activity and survives recreation of this fragment's view.
     */
    val activateDeviceViewModel: ActivateDeviceViewModel by ViewModelLazies.create(
        this,
        ActivateDeviceViewModel::class,
        ActivityViewModelStoreProvider(this),
        ActivityDefaultFactoryLookup(this)
    )

    /**
     * Activity-scoped like the activation model, so the provisioning workflow started in onStart
     * is still held after this fragment navigates away.
     */
    val deviceDetailsViewModel: DeviceDetailsViewModel by ViewModelLazies.create(
        this,
        DeviceDetailsViewModel::class,
        ActivityViewModelStoreLookup(this),
        ActivityDefaultFactoryLookup(this)
    )

    /**
     * Last value seen on activateEnabled; onPrepareOptionsMenu reads it to enable the Activate
     * item, and it is compared with the new value to detect the false-to-true change.
     */
    private var enableActivate: Boolean = false

    /** What onStart subscribes; the next onStart and onDestroyView clear it. */
    private val startDisposables = CompositeDisposable()

    @Injected
    lateinit var sharedPreferences: ActivationPreferences

    @Injected
    lateinit var authorizationRepository: AuthorizationRepository

    @Injected
    lateinit var telemetryService: TelemetryService

    @Injected
    lateinit var lockRepository: LockRepository

    @Injected
    lateinit var customerSpaceRepository: CustomerSpaceRepository

    /**
     * Of all the callbacks, only actionFun and cancelFun act. Both send HideLoading so the loading
     * overlay clears once the user leaves the network alert, and actionFun also opens network
     * settings first.
     */
    private val activateDeviceNetworkCallback = object: ActivateDeviceNetworkAlertCallback {
        override fun actionSourceSettings() {}

        override fun actionFun(_deviceId:String?) {
            launchNetworkSettings()
            activateDeviceViewModel.errorCodeSubject?.onNext(ErrorCode.HideLoading())
        }

        override fun actionPermissionSettings() {}

        override fun actionFun2(_deviceId:String?) {
        }

        override fun actionFunWithParcel(parcel: Parcelable) {
        }

        override fun actionAskPermission() {
        }

        override fun cancelFun() {
            activateDeviceViewModel.errorCodeSubject?.onNext(ErrorCode.HideLoading())
        }

        override fun dismissSourceAlert() {
        }

        override fun dismissPermissionAlert() {
        }

        override fun onDismiss() {
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Injection runs in onAttach, before onCreateView and onViewCreated, which read the
        // injected repositories, preferences and telemetry.
        FragmentInjector.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ActivateDeviceBinding.inflate(inflater, container)
        _mainActivity = activity as MainNavHostActivity

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this call, onCreateOptionsMenu and onPrepareOptionsMenu are not invoked for this
        // fragment.
        setHasOptionsMenu(true)

        telemetryService.track(TelemetryService.UIEvent.ACTIVATE_DEVICE)

        // This one-shot read is tied to viewDisposables, not startDisposables, so it runs once per
        // created view rather than on every start.
        authorizationRepository.authorizationDao
            .getAll()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // With no stored authorization, the view model keeps whatever authorization it
                // already had.
                val authorization = it.firstOrNull() ?: return@subscribe
                activateDeviceViewModel.updateAuthorization(authorization)
            }
            .addTo(viewDisposables)

        mainActivity.setToolbar(binding.toolbar)
        mainActivity.getHighlighted()?.setHighlighted(true)

        // Only the EnterActivationCode mode goes on to focus the keypad; every other mode hides
        // the keyboard and stops here.
        if (sharedPreferences.getActivationMode() != ActivationMode.EnterActivationCode.value) {
            mainActivity.hideKeyboard()
            return
        }

        // Focus the keypad and show the soft keyboard; any failure is ignored
        try {
            view.announceForAccessibility(getString(R.string.activate_device_header))
            val adapter = binding.viewPager.adapter as ActivationAdapters
            // The first pager page is cast to the keypad. A different adapter, a different first
            // page, or a null hostActivity or binding (the !! operators) all raise exceptions that
            // the empty catch discards.
            val keypad = adapter.getFragments()[0] as ActivateDeviceKeypad
            keypad.hostActivity!!.showSoftKeyboard(keypad.binding!!.activationCodeEditText)
        } catch (ex: Exception) { }
    }

    override fun onStart() {
        super.onStart()
        // The previous start's subscriptions are replaced, not added to. They stay live while
        // stopped, so a hide of the loading view sent then still reaches the screen.
        startDisposables.clear()

        // The enable flag drives both an accessibility announcement and a rebuild of the options
        // menu.
        activateDeviceViewModel
            .activateEnabled
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Announces only on a rising edge. A sequence of false, true, true announces once,
                // on the second value.
                if (it && !enableActivate) {
                    view?.announceForAccessibility(getString(R.string.active_device_success))
                }
                enableActivate = it
                // Makes the menu call onPrepareOptionsMenu again, so the Activate item picks up
                // the new enableActivate.
                mainActivity.invalidateOptionsMenu()
            }
            .addTo(startDisposables)

        // combineLatest emits nothing until both the activation results and the authorization list
        // have produced a value. After that, a new value from either source yields a new dto.
        Observable.combineLatest(
            activateDeviceViewModel.activationResults,
            authorizationRepository.authorizationDao.getAll().toObservable()
        ) { state, auths ->
            val auth = auths.firstOrNull()
            ActivationFragmentResultDto(state, auth)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .distinctUntilChanged()
            .subscribe { dto ->
                val goToLocks                 = ActivateDeviceFragmentDirections.actionActivateDeviceFragmentToLocksListFragment()

                val goToDeadBoltSetup         = ActivateDeviceFragmentDirections.actionActivateDeviceFragmentToDetailsCardStyleFragment()

                // The routing works like this: a new lock that needs provisioning and has an
                // authorization goes to dead-bolt setup, and everything else goes to the locks
                // list. For example, needsProvisioning true with auth null goes to the locks list.
                when (val deviceActivated = dto.data) {
                    is ActivateDeviceViewModel.ActivationNewLockData -> {
                        when {
                            deviceActivated.needsProvisioning && dto.auth != null -> {
                                // dto.auth was checked non-null in the enclosing condition. Its
                                // token seeds the provisioning workflow on the shared details
                                // model.
                                deviceDetailsViewModel.initWorkflow(deviceActivated.device, dto.auth!!.token, DeviceDetailsViewModel.DeviceDetailsWorkflow.ProvisionDeadBoltWorkflow, null)

                                // Stores a copy with needsProvisioning false in the view model's
                                // activationData, while the dto that triggered this branch keeps
                                // its original value.
                                activateDeviceViewModel.activationData = deviceActivated.copy(needsProvisioning = false)
                                navigate(goToDeadBoltSetup)
                            }
                            else -> {
                                navigate(goToLocks)
                            }
                        }
                    }
                    else -> {
                        navigate(goToLocks)
                    }
                }
            }
            .addTo(startDisposables)

        // Each error type maps to either an alert, a sign-out, a generic error dialog, the network
        // alert, or a re-emission into activationResults that the combined stream above turns into
        // navigation.
        activateDeviceViewModel
            .errors
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = OnStart4ErrorLogger.INSTANCE,
                onNext  = { error ->
                    when (error) {
                        is ActivateDeviceViewModel.ActivateDeviceErrors.InvalidCode ->
                            showAlert(
                                mainActivity,
                                MLAlert(
                                    title = R.string.mobile_shared_alertInvalidCodeTitle,
                                    message = R.string.mobile_alert_invalid_code_message
                                ),
                                onDismissCallback.Default()
                            )
                        is ActivateDeviceViewModel.ActivateDeviceErrors.InvalidQRCode ->
                            showAlert(
                                mainActivity,
                                MLAlert(
                                    title = R.string.mobile_alert_invalid_qr_code_title,
                                    message = R.string.mobile_alert_invalid_qr_code_message
                                ),
                                onDismissCallback.Default()
                            )
                        is ActivateDeviceViewModel.ActivateDeviceErrors.AlreadyRegistered ->
                            showAlert(
                                mainActivity,
                                MLAlert(
                                    title = R.string.mobile_shared_alertInvalidCodeTitle,
                                    message = R.string.activate_device_registered
                                ),
                                onDismissCallback.Default()
                            )
                        is ActivateDeviceViewModel.ActivateDeviceErrors.DeviceActivatedButNoPermission ->
                            {
                                telemetryService.track(TelemetryService.UIEvent.CANCEL_ACTIVATE_DEVICE)
                                // The wrapped value is pushed back into activationResults, so this
                                // path ends in the same navigation as a successful activation.
                                activateDeviceViewModel.activationResults.onNext(error.value)
                            }
                        is ActivateDeviceViewModel.ActivateDeviceErrors.UniqueFieldDeviceIdentifier ->
                            showAlert(
                                mainActivity,
                                MLAlert(
                                    title = R.string.mobile_shared_alertInvalidCodeTitle,
                                    message = R.string.mobile_alert_invalid_code_message
                                ),
                                onDismissCallback.Default()
                            )
                        is ActivateDeviceViewModel.ActivateDeviceErrors.PendingDevice ->
                            activateDeviceViewModel.activationResults.onNext(error.value)
                        is ActivateDeviceViewModel.ActivateDeviceErrors.UpgradeNotAllowedEU ->
                            activateDeviceViewModel.activationResults.onNext(error.value)
                        is ActivateDeviceViewModel.ActivateDeviceErrors.UserInactive,
                        is ActivateDeviceViewModel.ActivateDeviceErrors.UserAccessExpired -> {
                            // Both the inactive-user and expired-access errors end the session
                            // through the repository using the host activity.
                            authorizationRepository.signOut(requireActivity())
                        }
                        is ActivateDeviceViewModel.ActivateDeviceErrors.SessionNotFound,
                        is ActivateDeviceViewModel.ActivateDeviceErrors.SessionExpired -> {
                            Dialogs.showGenericError(mainActivity)
                        }
                        is ActivateDeviceViewModel.ActivateDeviceErrors.NoNetworkAccess -> {
                            // The alert's buttons reach activateDeviceNetworkCallback, which
                            // clears the loading overlay.
                            showNetworkAlert(mainActivity, activateDeviceNetworkCallback)
                        }
                        is ActivateDeviceViewModel.ActivateDeviceErrors.InvalidPassword -> {
                            authorizationRepository.signOut(requireActivity())
                        }
                        is ActivateDeviceViewModel.ActivateDeviceErrors.UnsupportedDevice ->
                            showAlert(
                                mainActivity,
                                MLAlert(
                                    title = R.string.mobile_shared_alertInvalidCodeTitle,
                                    message = R.string.mobile_shared_activateDeviceModelMsg
                                ),
                                onDismissCallback.Default()
                            )
                        else -> Dialogs.showGenericError(mainActivity)
                    }
                }
            )
            .addTo(startDisposables)

        // Loading codes toggle the overlay view, and Close leaves the screen through the same path
        // as the toolbar home button.
        activateDeviceViewModel
            .errorCodeSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = OnStart6ErrorLogger.INSTANCE,
                onNext = { code ->
                    when (code) {
                        is ErrorCode.Close -> {
                            backHandler()
                        }

                        is ErrorCode.ShowLoading -> {
                            binding.loadingView.visibility = View.VISIBLE
                        }

                        is ErrorCode.HideLoading -> {
                            binding.loadingView.visibility = View.GONE
                        }

                        else -> Unit
                    }
                }
            )
            .addTo(startDisposables)
    }

    /**
     * Navigates only while this fragment is the current destination. After the first move to the
     * locks list, later emissions from the result stream are ignored rather than navigating from
     * another screen.
     */
    private fun navigate(directions: NavDirections) {
        findNavController()
            .currentDestination
            ?.takeIf { it.id == R.id.activateDeviceFragment }
            ?.also {
                findNavController().safeNavigate(directions)
            }
    }

    override fun onResume() {
        // The pager is filled here, after onViewCreated, and setupPager makes it a one-time step
        // per view.
        setupPager()
        super.onResume()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_activate_device, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // determines if the menu item is shown/hidden
        val menuItem = menu.findItem(R.id.active_device_activate)
        // The item stays visible but disabled until activateEnabled has emitted true.
        menuItem?.isEnabled = enableActivate

        // In QR scanning mode the Activate item is hidden whatever its enabled state.
        if (sharedPreferences.getActivationMode() == ActivationMode.ScanQRCode.value) {
            menuItem?.isVisible = false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.active_device_activate -> {
                // The result is not returned here; it arrives later through activationResults,
                // errors and errorCodeSubject.
                activateDeviceViewModel.activateDevice()
            }

            android.R.id.home -> backHandler()
        }

        // Returns true for every item, including ids matched by neither branch, so no other
        // handler sees the selection.
        return true
    }

    private fun backHandler() {
        telemetryService.track(TelemetryService.UIEvent.CANCEL_ACTIVATE_DEVICE)
        // Records the cancel before delegating back navigation to the activity.
        mainActivity.onBackPressed()
    }

    /*
    Initialize the adapter to the view pager only once.
     */
    private fun setupPager() {
        if (binding.viewPager.adapter != null) {
            return
        }

        // The stored activation mode serves both as the ActivationOptions ordinal and as the
        // starting page. For example, mode 1 selects the second option and opens page 1, while a
        // mode outside the enum range throws.
        binding.viewPager.adapter = ActivationAdapters.create(
            ActivationAdapters.ActivationOptions.values()[sharedPreferences.getActivationMode()],
            requireContext(),
            childFragmentManager
        )

        binding.viewPager.currentItem = sharedPreferences.getActivationMode()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the onStart subscriptions before the binding is dropped stops them from
        // reaching the nulled binding or activity.
        startDisposables.clear()
        _binding = null
        _mainActivity = null
    }

    companion object {
        const val ACTIVATED_DEFAULT = 0

        const val ACTIVATED_NO_PERMISSION = 1

        const val PENDING_DEVICE = 2

        const val PENDING_EU_UPGRADE = 3
    }
}
