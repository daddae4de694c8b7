/*
 * Collects the access settings for a user being invited: whether access is permanent, whether it
 * is time-restricted, and an optional end date. Checkbox toggles and picker results go into the
 * activity-scoped UsersViewModel through updateUserForm. Each state emitted on uiStateSubject
 * comes back through updateUI, so the view model's request decides what the controls show. All Rx
 * subscriptions are made in onStart and cleared in onStop. Submitting from the toolbar validates
 * through setPermissionsDone, and progress keeps the submit item disabled until an error arrives.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import com.evvelix.enterprise.vaultenterprise.databinding.InviteUserSetAccessBinding
import com.evvelix.enterprise.vaultenterprise.dialog.ToggleEndDatePickerDialog
import com.evvelix.enterprise.vaultenterprise.utils.MLAlert
import com.evvelix.enterprise.vaultenterprise.utils.endTimeLabel
import com.evvelix.enterprise.vaultenterprise.utils.formatDate
import o.safeNavigate
import common.showUserAlert
import common.showGenericError
import common.showNetworkError
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLError
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLView
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.UsersViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.UsersViewModel.SubmitValidationResult
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.UsersViewModel.UiState
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.UsersViewModel.UserEventType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.time.OffsetDateTime
import java.time.ZonedDateTime

/**
 * Implements the picker listener so that the end-date dialog opened by showSelectEndDateDialog
 * reports its result back to this fragment.
 */
class InviteUserSetAccessFragment : MLView(), ToggleEndDatePickerDialog.Listener {

    /**
     * Scoped to the activity, so other fragments in the same activity share this instance and the
     * form state it holds.
     */
    private val usersViewModel by activityViewModels<UsersViewModel>()

    private val startDisposables = CompositeDisposable()

    private var _binding: InviteUserSetAccessBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private var _mainActivity: MainNavHostActivity? = null
    private val mainActivity get() = _mainActivity!!
    /**
     * Read by resetMenuEnabled whenever the options menu is invalidated, so the submit item is
     * disabled while a request is in flight.
     */
    var isInProgress = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = InviteUserSetAccessBinding.inflate(inflater, container)
        _mainActivity = activity as MainNavHostActivity
        // A missing authorization or userInfo counts as non-admin, so the admin section is hidden
        // in that case too.
        val isAdminAdmin = usersViewModel.uiState.authorization?.userInfo?.isAdmin == true
        if (!isAdminAdmin) binding.adminSection.visibility = View.GONE
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        mainActivity.setSupportActionBar(binding.toolbar)
    }

    override fun onStart() {
        super.onStart()
        // Set again on every start so the toolbar is bound as the support action bar each time the
        // fragment becomes visible again.
        mainActivity.setSupportActionBar(binding.toolbar)
        mainActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Renders the current request first, so the checkboxes match it before their change
        // streams are subscribed.
        updateUI(usersViewModel.uiState)

        // skipInitialValue drops the value emitted on subscription, but a later isChecked change
        // made by updateUI still emits and is written back to the view model.
        binding.alwaysCheckBox.checkedChanges()
            .skipInitialValue()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { e -> VaultEnterpriseApp.logError(e) },
                onNext = { value ->
                    usersViewModel.updateUserForm(
                        isAlways = value,
                        clearEndDate = value
                    )
                }
            )
            .addTo(startDisposables)

        binding.timeRestrictedCheckBox.checkedChanges()
            .skipInitialValue()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { e -> VaultEnterpriseApp.logError(e) },
                onNext = { value ->
                    usersViewModel.updateUserForm(
                        isTimeRestricted = value
                    )
                }
            )
            .addTo(startDisposables)
        observeState()
    }

    override fun onStop() {
        // The subscriptions made in onStart are released here and made again on the next start.
        startDisposables.clear()
        super.onStop()
    }

    private fun showProgress() {
        isInProgress = true
        binding.progress.visibility = View.VISIBLE
        activity?.invalidateOptionsMenu()
    }

    private fun hideProgress() {
        isInProgress = false
        binding.progress.visibility = View.INVISIBLE
        activity?.invalidateOptionsMenu()
    }

    private fun observeState() {
        // Local to this call, so it resets on every onStart; navigation therefore fires at most
        // once per subscription, not once overall.
        var didCheckEvent = false
        usersViewModel.uiStateSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { e -> VaultEnterpriseApp.logError(e) },
                onNext = { uiState ->

                    // Navigate on to group selection only once per pending user event
                    if (usersViewModel.repository.userEvent != null &&
                        usersViewModel.repository.userEvent != UserEventType.NONE &&
                        !didCheckEvent
                    ) {
                        didCheckEvent = true
                        // On the emission that triggers navigation, updateUI is skipped.
                        findNavController().safeNavigate(
                            InviteUserSetAccessFragmentDirections.actionInviteUserSetAccessFragmentToSelectUserGroupsFragment()
                        )

                    } else updateUI(uiState)
                },
            )
            .addTo(startDisposables)

        usersViewModel.errorSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { e -> VaultEnterpriseApp.logError(e) },
                onNext = { error ->
                    hideProgress()
                    if (error is MLError.Network) activity?.showNetworkError(null)
                    else activity?.showGenericError()
                }
            )
            .addTo(startDisposables)
    }

    private fun showSelectEndDateDialog() {
        val manager = requireFragmentManager()
        // The tag lookup stops repeated taps from stacking a second picker while one is already
        // showing.
        if (manager.findFragmentByTag("togglePicker") == null) {
            ToggleEndDatePickerDialog.newInstance(this).show(manager, "togglePicker")
        }
    }

    private fun updateUI(uiState: UiState) {
        // With no request, nothing is rendered and the row's click listener is not attached
        // either.
        val request = uiState.request ?: return

        binding.alwaysCheckBox.isChecked = request.isAlways
        binding.timeRestrictedCheckBox.isChecked = request.isTimeRestricted

        if (request.isAlways) {
            binding.endDateRow.visibility = View.GONE
        } else {
            binding.endDateRow.visibility = View.VISIBLE
            // A null or blank end date shows the prompt in place of the date and hides the time
            // text.
            if (request.endDate.isNullOrBlank()) {
                binding.endDateText.visibility = View.GONE
                binding.endDatePrompt.visibility = View.VISIBLE
                binding.endTimeText.visibility = View.GONE
            } else {
                binding.endDateText.visibility = View.VISIBLE
                binding.endDatePrompt.visibility = View.GONE
                request.endDate?.let { updateTimeText(it) }
            }
        }
        // The listener is reassigned on every render; it only opens the picker and holds no state.
        binding.endDateRow.setOnClickListener { showSelectEndDateDialog() }
    }

    private fun updateTimeText(endDate: String) {
        // endDate must be a string that ZonedDateTime.parse accepts, or this throws. Strings
        // written by onDateTimePicked are in OffsetDateTime form, which parses back with the
        // offset as the zone.
        binding.endDateText.text = ZonedDateTime.parse(endDate).formatDate(requireContext())
        binding.endTimeText.text = endTimeLabel(requireContext(), ZonedDateTime.parse(endDate))
        binding.endTimeText.visibility = View.VISIBLE
    }

    private fun sendUser() {
        // Only SUCCESS shows progress. ERROR_ENDS_IN_PAST shows an alert, and any other result
        // returns without visible feedback.
        when (usersViewModel.setPermissionsDone()) {
            SubmitValidationResult.ERROR_ENDS_IN_PAST -> {
                showUserAlert(mainActivity,
                    MLAlert(
                        titleId = R.string.create_manager_failed_title,
                        messageId = R.string.end_time_in_past_error
                    ),
                    null
                )
                return
            }

            SubmitValidationResult.SUCCESS -> showProgress()
            else -> {}
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.create_user -> sendUser()
            android.R.id.home -> {
                mainActivity.hideKeyboard()
                mainActivity.onBackPressed()
            }
        }
        // Returns true for every item, including ones not handled here, so none of them reach
        // other handlers.
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_create_user, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Runs after each invalidateOptionsMenu from showProgress or hideProgress, keeping the
        // item's enabled state in step with isInProgress.
        resetMenuEnabled(menu)
        super.onPrepareOptionsMenu(menu)
    }

    private fun resetMenuEnabled(menu: Menu) {
        menu.findItem(R.id.create_user)?.isEnabled = !isInProgress
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Drops the activity reference together with the binding, so mainActivity must not be used
        // after the view is destroyed.
        _mainActivity = null
    }

    /**
     * Opens the picker at the end date already in the request, or with no default when there is
     * none.
     */
    override fun getDefaultTime(): ZonedDateTime? = usersViewModel.uiState.request?.endDate?.let { ZonedDateTime.parse(it) }

    override fun onDateTimePicked(time: ZonedDateTime?) {
        when {
            // Rebuilding the value as an OffsetDateTime keeps the local time and offset but drops
            // any region zone ID, so the stored string carries only a fixed offset.
            time != null -> usersViewModel.updateUserForm(endDate = OffsetDateTime.of(time.toLocalDateTime(), time.offset).toString())
            else -> usersViewModel.updateUserForm(clearEndDate = true)
        }
    }

    override fun onPickCanceled() {}
}
