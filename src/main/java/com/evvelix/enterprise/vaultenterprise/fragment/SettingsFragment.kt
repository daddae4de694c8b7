/*
 * Shows the signed-in user's settings screen and sends each user action through a presenter. Click
 * handlers push event objects into a PublishSubject, which is composed with SettingsPresenter and
 * subscribed on an io thread. Each resulting SettingsState is rendered on the main thread by
 * updateView. The presenter calls back through the View methods to open dialogs, URLs or
 * navigation, and some of these push further events into the same subject. While the fragment is
 * started, it also listens for customer-selection events on the activity-scoped LocksListViewModel
 * and swaps the customer space through CustomerSpaceRepository.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.evvelix.common.presenter.filterIsInstance
import com.evvelix.enterprise.core.database.MLDatabase
import com.evvelix.enterprise.core.model.CustomerSpace
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository
import com.evvelix.enterprise.vaultenterprise.repository.CustomerSpaceRepository
import com.evvelix.enterprise.vaultenterprise.utils.TelemetryService
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLView
import com.evvelix.enterprise.vaultenterprise.viewmodel.SettingsViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LocksListViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import androidx.appcompat.app.AlertDialog as AppAlertDialog
import o.PreferenceStore as AppPreferences
import o.AppUtils
import o.FragmentInjector
import o.safeNavigate
import androidx.core.content.ContextCompat as ColorLoader
import androidx.core.content.ContextCompat as DrawableLoader
import androidx.core.graphics.drawable.DrawableCompat as DrawableTint
import o.FragmentSettingsBinding
import o.LanguageHelper
import o.LanguageViews
import com.evvelix.enterprise.vaultenterprise.presenter.AuthorizedListPresenter.Event as LocksListEvent
import o.NavigationEvent
import o.SettingsPresenter
import androidx.appcompat.view.ContextThemeWrapper as ThemeContextWrapper
import o.ssoEnabled

class SettingsFragment : MLView(), SettingsPresenter.View {

    /**
     * Filled by FragmentInjector.inject in onAttach, so no injected field may be read before
     * attachment.
     */
    @Inject lateinit var authorizationRepository : AuthorizationRepository

    @Inject lateinit var customerSpaceRepository: CustomerSpaceRepository

    @Inject lateinit var telemetryService: TelemetryService

    /**
     * Holds the always-connect flag; updateAutoConnect reads it into the switch and
     * switchAlwaysConnect writes it back.
     */
    @Inject lateinit var sharedPreferences: AppPreferences

    /**
     * Scoped to this fragment; updateView and setupToolbar read its customerSpaces, and the launch
     * methods read its currentState.
     */
    private val settingsViewModel: SettingsViewModel by viewModels()

    /**
     * Scoped to the host activity, so its events and navigationEvents are shared with other
     * fragments of that activity.
     */
    private val locksListViewModel :  LocksListViewModel by activityViewModels()

    /**
     * Created in onCreateView, so it exists before any click handler can emit an event.
     */
    private lateinit var presenter : SettingsPresenter

    /**
     * The currently shown language dialog, kept so the cancel button, launchNewLanguage and
     * onDestroyView can dismiss it; null when none is open.
     */
    private var languageDialog: AppAlertDialog? = null

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws if read outside that
     * window.
     */
    private var _binding: FragmentSettingsBinding? = null

    private val binding get() = _binding!!

    /**
     * A PublishSubject replays nothing, so events emitted before the subscription in onCreateView
     * would be lost.
     */
    private val events = PublishSubject.create<SettingsPresenter.Event>()

    /**
     * Kept apart from viewDisposables so the customer subscription follows start and stop rather
     * than the view's lifetime.
     */
    private val startDisposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        FragmentInjector.inject(this)
    }

    override fun onStart() {
        super.onStart()

        // Subscribed in onStart and tied to startDisposables; map runs selectCustomer as a side
        // effect for each CustomerSelected event, so subscribe() needs no handler.
        locksListViewModel.events
            .filterIsInstance<LocksListEvent.CustomerSelected>()
            .map {
                selectCustomer(it.customerSpace)
            }.subscribe()
            .addTo(startDisposables)
    }

    override fun onStop() {
        // The subscription made in onStart is released here and made again on the next start.
        startDisposables.clear()
        super.onStop()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentSettingsBinding.inflate(inflater, container)
        // Reads binding, so it must run after inflation; it only sets the switch's state and emits
        // no event.
        updateAutoConnect()
        // Passing this as the View lets the presenter call back into the launch methods below.
        presenter = SettingsPresenter(
            settingsViewModel, this, authorizationRepository,
            customerSpaceRepository)

// Broadcast events from view to the presenter
        events.compose(presenter)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { state ->

                updateView(state)
            }
            .addTo(viewDisposables)

        return binding.root
    }


    /**
     * Runs on every state update and installs the binding's toolbar as the action bar. The casts
     * throw if the host is not an AppCompatActivity.
     */
    private fun setupToolbar(state: SettingsViewModel.SettingsState) {
        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)

        // With an empty customer space list there is no up button, and no options menu either.
        val showUpButton = !settingsViewModel.customerSpaces.isEmpty()
        (activity as AppCompatActivity).supportActionBar?.run {
            setDisplayHomeAsUpEnabled(showUpButton)
        }
        // getDrawable can return null, and in that case the default up indicator stays.
        val upIndicator = DrawableLoader.getDrawable(requireContext(), 2131230861)
        if (upIndicator != null) {
            val tintedUpIndicator = DrawableTint.wrap(upIndicator)
            DrawableTint.setTint(tintedUpIndicator,
                ColorLoader.getColor(requireContext(), 2131100373))
            (activity as AppCompatActivity).supportActionBar?.run {
                setHomeAsUpIndicator(tintedUpIndicator)
            }
        }

        // Ensures that our menu will be inflated only if we have customer spaces
        setHasOptionsMenu(showUpButton)
    }

    private fun updateChangePasswordVisibility(customerSpaces: List<CustomerSpace>) {
        // none is true for an empty list, so the button shows when there are no spaces. With two
        // spaces where one is ssoEnabled, it is hidden.
        val showChangePassword = customerSpaces.none { it.ssoEnabled }
        if (showChangePassword) {
            binding.changePasswordButton.visibility = View.VISIBLE
        } else {
            binding.changePasswordButton.visibility = View.GONE
        }
    }

    private fun updateAutoConnect(){
        binding.alwaysConnectSwitch.isChecked = sharedPreferences.isAlwaysConnect()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClickHandlers()
    }

    /**
     * Called from onViewCreated, after onCreateView has subscribed events to the presenter, so
     * each emitted event reaches it. Telemetry is tracked after the event is emitted.
     */
    private fun setClickHandlers() {
        binding.changePasswordButton.setOnClickListener {
            events.onNext(SettingsPresenter.ChangePassword())
        }

        binding.changeLanguageButton.setOnClickListener {
            events.onNext(SettingsPresenter.ChangeLanguage())
        }

        binding.helpButton.setOnClickListener {
            events.onNext(SettingsPresenter.Help())
            telemetryService.track(TelemetryService.UIEvent.HELP)
        }

        binding.signOutButton.setOnClickListener {
            events.onNext(SettingsPresenter.SignOut())
        }

        // A click listener fires after the switch has toggled, so switchAlwaysConnect later reads
        // the new checked state.
        binding.alwaysConnectSwitch.setOnClickListener {
            events.onNext(SettingsPresenter.AlwaysConnect())
        }

        binding.alwaysConnectInfoButton.setOnClickListener {
            events.onNext(SettingsPresenter.AlwaysConnectInfo())
        }

        binding.privacyPolicyButton.setOnClickListener {
            events.onNext(SettingsPresenter.PrivacyPolicy())

            telemetryService.track(TelemetryService.UIEvent.PRIVACY_POLICY)
        }

        binding.termsOfUseButton.setOnClickListener {
            events.onNext(SettingsPresenter.TermsOfUse())
            telemetryService.track(TelemetryService.UIEvent.TERMS_OF_USE)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissed and dropped with the view so the dialog is not held past the view's lifetime.
        languageDialog?.dismiss()
        languageDialog = null
        _binding = null
    }

    /**
     * Returns without touching the screen while no user is signed in, so the previous values stay
     * shown.
     */
    private fun updateView(state: SettingsViewModel.SettingsState) {

            val signedInUser = state.signedInUser ?: return

            setupToolbar(state)

             // Uses the view model's customer spaces rather than anything in state.
             updateChangePasswordVisibility(settingsViewModel.customerSpaces)

            with(binding){
            userName.text = signedInUser.name
            userEmail.text = signedInUser.email
            // The customer ID is the format argument of the string resource.
            signedInAs.text = resources.getString(2132017751, signedInUser.customerID)
            toolbar.title = signedInUser.company
            // The version is appended after the resource text, separated by a space.
            appVersion.text ="${resources.getString(2132017407)} ${state.version}"

        }
    }

    /**
     * Uses the platform AlertDialog under an AppTheme wrapper. The dialog is not stored, so
     * onDestroyView does not dismiss it.
     */
    private fun showAlwaysConnectInfoDialog(){
        val builder = android.app.AlertDialog.Builder(ThemeContextWrapper(requireContext(),R.style.AppTheme))

        builder.setView(2131623997)
        builder.setPositiveButton(2132017746) { dialog, _ ->
            dialog.dismiss()
        }
        builder.setOnDismissListener { dialog ->
            dialog.dismiss()
        }
        builder.show()
    }

    /**
     * Maps each UrlEvent subtype to a URL; any other subtype yields null and nothing opens. A URL
     * is opened only while an activity is attached.
     */
    override fun launchUrl(item: SettingsPresenter.UrlEvent) {
        val url = when(item){
            is SettingsPresenter.PrivacyPolicy ->{
              requireContext().resources.getString(2132017788)

            }

            is SettingsPresenter.TermsOfUse -> {
                "https://portal.example/content/terms"
            }

            is SettingsPresenter.Help ->{
               val lang = LanguageHelper.languageFor(VaultEnterpriseApp.appContext())
              val user = settingsViewModel.currentState().signedInUser!!
               // The customer ID fills the first placeholder and the app context's language code
               // fills the second.
               String.format("https://portal.example/%s/help/%s", user.customerID, lang)
            }
            else -> {
                null
            }
        }
        url?.let {
            activity?.let {
                AppUtils.openUrl(it, url, false)
            }
        }
    }

    /**
     * Confirming does not sign out directly; it emits ConfirmSignOut so the decision goes back
     * through the presenter. The negative button adds no action beyond closing the dialog.
     */
    override fun launchConfirmSignOut() {

        val builder = AppAlertDialog.Builder(requireContext())
        builder.setTitle(2132017607)
        builder.setMessage(2132017223)
        builder.setPositiveButton(2132017607, DialogInterface.OnClickListener { _, _ ->
                events.onNext(SettingsPresenter.ConfirmSignOut())
            })
        builder.setNegativeButton(2132017285, DialogInterface.OnClickListener { _, _ ->
            })
        builder.create().show()
    }

    override fun launchChangeLanguage() {
        var languageViews: LanguageViews? = LanguageViews.inflate(layoutInflater)

        val builder = AppAlertDialog.Builder(requireContext())
        // The dialog shows the inflated language views, and the builder's show() result is stored
        // so other methods can dismiss it.
        builder.setView(languageViews!!.dialogView)
        builder.create()
        languageDialog = builder.show()

        languageViews!!.cancelButton.setOnClickListener {
            languageDialog?.dismiss()
            languageDialog = null
        }

        // Dropping the local views on dismiss stops the listeners below from holding them
        // afterwards.
        languageDialog?.setOnDismissListener { languageViews = null }

        languageViews?.root?.let { root ->
            val views = languageViews!!
            // Preselects the radio button whose code matches the current language; any unmatched
            // code checks the default button.
            val languageCode = LanguageHelper.languageFor(root.context)
            when (languageCode) {
                root.englishCode -> views.englishButton.isChecked = true
                root.frenchCode -> views.frenchButton.isChecked = true
                root.germanCode -> views.germanButton.isChecked = true
                root.spanishCode -> views.spanishButton.isChecked = true
                else -> views.defaultButton.isChecked = true
            }

            // The accept listener gets events, so the chosen language is reported through the
            // presenter like any other action.
            views.acceptButton.setOnClickListener(MLDatabase.LanguageAcceptListener(root, views, events))
        }

        // Tracked each time the dialog opens, whether or not a language is then accepted.
        telemetryService.track(TelemetryService.UIEvent.LANGUAGE)
    }

    override fun launchChangePassword() {
        val user = settingsViewModel.currentState().signedInUser!!
        // Passes the user's email, CHANGE_PASSWORD and false to the new-password destination.
        val directions = SettingsFragmentDirections.actionSettingsFragmentToNewPasswordFragment(user.email, CHANGE_PASSWORD, false)
        findNavController().safeNavigate(directions)

        telemetryService.track(TelemetryService.UIEvent.CHANGE_PASSWORD)
    }

    override fun launchInfoAlwaysConnect() {
        showAlwaysConnectInfoDialog()
    }

    override fun switchAlwaysConnect() {
      // Stores whatever the switch shows at this moment, which is the state after the user's
      // toggle.
      sharedPreferences.setAlwaysConnect(binding.alwaysConnectSwitch.isChecked)
    }

    override fun launchSignOut() {
        // requireActivity throws if the fragment is no longer attached.
        authorizationRepository.signOut(requireActivity())
    }

    override fun launchNewLanguage() {
        // The dialog is closed before recreate, so it is not left over from the old activity.
        languageDialog?.dismiss()
        languageDialog = null

        // Recreating the activity rebuilds this screen, so resources load again for the new
        // language.
        activity?.recreate()
    }

    /**
     * Called only after setupToolbar has enabled the options menu, which happens when customer
     * spaces exist.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_empty, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The up press is sent to the shared navigationEvents instead of navigating here,
                // so the activity-level listener decides where to go.
                locksListViewModel.navigationEvents.onNext(NavigationEvent.GoBack())
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Called from the onStart subscription. The swapped space is passed to the host activity, and
     * the cast throws if the host is not a MainNavHostActivity. The subscription is tied to
     * viewDisposables, not startDisposables.
     */
    fun selectCustomer(customerSpace: CustomerSpace) {

        customerSpaceRepository
            .swapState(customerSpace)
            .map{
                (activity as MainNavHostActivity).onCustomerSpaceChanged(it)
            }.subscribe()
            .addTo(viewDisposables)
    }

    companion object {
        /**
         * Passed as the second argument of the change-password navigation directions.
         */
        private const val CHANGE_PASSWORD = 1

    }
}
