/*
 * Shows the details of the user in focus in the activity-scoped UsersViewModel, and lets an admin
 * change that user's admin and enabled flags and access end date, reset their password, or delete
 * them. While started, the screen listens to stateSubject and errorSubject on the main thread.
 * Each state emission redraws the screen through updateUI and handles at most one pending
 * repository event through handleEvents. Every edit is built with toEditRequest, may first pass a
 * confirmation alert, and then goes to usersViewModel.editUser. showProgress and hideProgress wrap
 * each request, and their isInProgress flag stops a redraw from resetting switches the user has
 * just toggled.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.jakewharton.rxbinding3.view.clicks
import com.evvelix.enterprise.api.entity.EditUserRequest
import com.evvelix.enterprise.core.model.UserListItem
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import com.evvelix.enterprise.vaultenterprise.dialog.ToggleEndDatePickerDialog
import com.evvelix.enterprise.vaultenterprise.utils.MLAlert
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLError
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLView
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.UsersViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.time.OffsetDateTime
import java.time.ZonedDateTime
import common.AlertCallback
import shared.FragmentUserDetailsBinding
import me.UserDetailItem as UserDetails
import shared.formatStatus
import shared.getDaysLeftString
import o.safeNavigate
import common.showUserAlert
import util.Dialogs
import common.showNetworkError
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.toEditRequest
import shared.toPrettyDateTimeStringDefaultTimeZone

/**
 * Implements ToggleEndDatePickerDialog.Listener because showSelectEndDateDialog passes this
 * fragment to the picker, which then calls getDefaultTime, onDateTimePicked or onPickCanceled.
 */
class UserDetailsFragment : MLView(), ToggleEndDatePickerDialog.Listener {
    /** * A view binding instance. */
    private var _binding: FragmentUserDetailsBinding? = null
    /** * A main activity instance. */
    private var _mainActivity: MainNavHostActivity? = null
    /** * A usersViewModel instance. */
    private val usersViewModel: UsersViewModel by activityViewModels()
    /** * The subscriptions made in onStart, cleared in onStop. */
    private val startDisposables = CompositeDisposable()

    /**
     * True from showProgress until hideProgress. While it is set, updateStatusLayout leaves the
     * switches' checked states alone, so a state emission cannot flip back a switch whose request
     * is still running, and taps on the end date row are ignored.
     */
    private var isInProgress: Boolean = false

    /**
     * Confirm reset password callback implementation.
     */
    private val confirmResetCallback = object : AlertCallback {
        // The parcel is the UserListItem that confirmResetPW put into the alert, so the cast
        // matches it. Another type would throw ClassCastException. The result comes back as a
        // USER_PASSWORD_RESET event or through errorSubject, and either one hides the progress.
        override fun actionFunWithParcel(parcelable: Parcelable) {
            showProgress()
            val selected = parcelable as UserListItem
            usersViewModel.resetPW(selected)
        }

        // No progress is shown before this alert opens, so a cancel has nothing to undo.
        override fun cancelFun() {
        }
    }

    /**
     * Confirm no end date for toggle callback implementation.
     */
    private val confirmNoEndDateCallback = object : AlertCallback {
        // The parcel is the EditUserRequest from confirmNoEndDate, with isAdmin already set by
        // switchIsAdmin.
        override fun actionFunWithParcel(parcelable: Parcelable) {
            showProgress()
            val request = parcelable as EditUserRequest
            usersViewModel.editUser(request)
        }

        // switchIsAdmin showed the progress before opening this alert, so a cancel must hide it.
        // It then unchecks whichever admin switch fits the user type, using the same
        // isSharedAccessUser test that chose which switch got a listener.
        override fun cancelFun() {
            hideProgress()
            (if (isSharedAccessUser()) binding.sharedAdminSwitch else binding.adminSwitch).isChecked = false
        }
    }

    /**
     * Confirm delete user callback implementation.
     */
    private val confirmDeleteCallback = object : AlertCallback {
        // Only the id is sent. Success arrives as a USER_DELETED event, which leaves the screen.
        override fun actionFunWithParcel(parcelable: Parcelable) {
            showProgress()
            val selected = parcelable as UserListItem
            usersViewModel.delete(selected.id)
        }

        override fun cancelFun() {
        }
    }

    /**
     * A mainActivity instance.
     */
    private val mainActivity get() = _mainActivity!!
    /**
     * A binding instance.
     */
    private val binding get() = _binding!!

    /** * A method that hides the admin controls when the user is not an admin. */
    private fun hideAdminControls() {
        // The edit arrows become INVISIBLE so the rows keep their layout space, while the delete
        // button and the admin section are removed from the layout completely.
        binding.deleteUserButton.visibility = View.GONE
        binding.editNameArrow.visibility = View.INVISIBLE
        binding.editEmailArrow.visibility = View.INVISIBLE
        binding.adminSection.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentUserDetailsBinding.inflate(inflater, group)
        // The cast throws if the fragment is hosted by any other activity. The reference is
        // cleared again in onDestroyView.
        _mainActivity = activity as MainNavHostActivity
        // A missing authorization or missing user info counts as not admin.
        val isCurrentUserAdmin =
            usersViewModel.searchState.authorization?.userInfo?.isAdmin ?: false

        if (!isCurrentUserAdmin) {
            hideAdminControls()
        }

        // This first draw uses the list item in focus, and only when a userId is set. onStart then
        // draws again from searchState.userDetailItem.
        val selectedUserId = usersViewModel.searchState.userId
        if (selectedUserId != null) {
            val selectedUser = usersViewModel.searchState.userListItemInFocus
            if (selectedUser != null) {
                updateUI(selectedUser)
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The getter uses !!, and it works here because onCreateView has already set
        // _mainActivity.
        val mainActivityInitialized = mainActivity
        mainActivityInitialized.setSupportActionBar(binding.toolbar)
        // Needed so that onOptionsItemSelected receives the toolbar's home (up) button.
        setHasOptionsMenu(true)

        val actionBar = mainActivityInitialized.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Checks if the selected user is a shared access user.
     */
    private fun isSharedAccessUser(): Boolean {
        // Returns false when no userId is set or no list item is in focus. In that second case the
        // when yields null and the trailing ?: turns it into false. Otherwise the answer comes
        // from searchState.isSharedAccess.
        val selectedUserId = usersViewModel.searchState.userId
        return if (selectedUserId != null) {
            val selectedUser = usersViewModel.searchState.userListItemInFocus
            when (selectedUser) {
                null -> {
                    null
                }
                else -> {
                    usersViewModel.searchState.isSharedAccess(selectedUser)
                }
            }
        } else {
            false
        } ?: false
    }

    /**
     * Subscribing in onStart and clearing in onStop means views are only touched while the
     * fragment is visible.
     */
    override fun onStart() {
        super.onStart()
        // Both subscriptions are added to startDisposables.
        subscribeState()
        observeErrors()
    }

    override fun onStop() {
        // The subscriptions made in onStart are released here and made again on the next start.
        startDisposables.clear()
        super.onStop()
    }

    /**
     * Updates access end time text field.
     */
    private fun updateTimeText(endTime: String) {
        // ZonedDateTime.parse accepts only ISO zoned date-time text and throws
        // DateTimeParseException on anything else; nothing in this method catches it.
        binding.endTimeText.text =
            ZonedDateTime.parse(endTime).toPrettyDateTimeStringDefaultTimeZone(requireContext())
        binding.daysLeftText.text = getDaysLeftString(requireContext(), endTime)
        binding.daysLeftText.visibility = View.VISIBLE
    }

    /**
     * Method that shows the select end date for toggle dialog picker.
     */
    private fun showSelectEndDateDialog() {
        val fragmentManager = this@UserDetailsFragment.parentFragmentManager
        // If a picker with this tag is already attached, no second one is added, for example after
        // a double tap.
        if (fragmentManager.findFragmentByTag("togglePicker") == null) {
            ToggleEndDatePickerDialog.newInstance(
                this@UserDetailsFragment,
            ).show(fragmentManager, "togglePicker")
        }
    }

    /**
     * Method that subscribes to the user details state changes.
     */
    private fun subscribeState() {
        // Draws from the current state right away and handles any pending event, so the screen is
        // up to date before the first emission arrives.
        updateUI(usersViewModel.searchState.userDetailItem)
        handleEvents()

        val startDisposables = startDisposables
        // The work is subscribed on io, but results are delivered on the main thread, because
        // updateUI and handleEvents change views and show toasts.
        val disposable = usersViewModel.stateSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    UserDetailsFragmentSubscribeStateLogger()
                        .invoke(it)
                },
                onNext = {
                    updateUI(it.userDetailItem)
                    handleEvents()
                },
            )
        // In Rx an onError ends the stream, so after a logged error there are no more state
        // updates until the next onStart subscribes again.
        startDisposables.add(disposable)
    }

    /**
     * Method that observes errors.
     */
    private fun observeErrors() {
        val startDisposables = startDisposables
        // Every error hides the progress and shows either a network dialog or a generic one. The
        // final updateUI runs after isInProgress is back to false, so the switches snap back to
        // the values stored in the state.
        val disposable = usersViewModel.errorSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = ObserveErrorsLogger()::invoke,
                onNext = {
                    hideProgress()

                    when (it) {
                        is MLError.Network -> {
                            mainActivity.showNetworkError(null)
                        }
                        else -> {
                            Dialogs.showGenericError(mainActivity)
                        }
                    }

                    updateUI(usersViewModel.searchState.userDetailItem)
                },
            )
        // This disposable goes into startDisposables too, so onStop cancels it together with the
        // state subscription.
        startDisposables.add(disposable)
    }

    /**
     * A method that computes if switch is enabled.
     */
    private fun isSwitchingEnabled(): Boolean {
        // Checks in order. The viewer is not an admin: false. The target is protected: false.
        // There is no userDetailItem id: false, through the inner return. Otherwise it is true
        // only when isSelected(id) is false. Example: an admin viewing an unprotected user whose
        // id is not selected gets true.
        val selectUserState = usersViewModel.searchState
        val isCurrentUserAdmin =
            usersViewModel.searchState.authorization?.userInfo?.isAdmin ?: false
        return when {
            !isCurrentUserAdmin -> false
            selectUserState.userDetailItem?.isProtected == true -> false
            else ->
                return !usersViewModel.isSelected(
                    selectUserState.userDetailItem?.id ?: return false,
                )
        }
    }

    /**
     * Method that updates the switch enabled.
     */
    private fun updateSwitchEnabled() {
        /**  Force the switches to be disabled if needed. */
        binding.enabledSwitch.isEnabled = isSwitchingEnabled()
        // hideProgress calls this to restore the rule after showProgress forced all three switches
        // off.
        binding.adminSwitch.isEnabled = isSwitchingEnabled()
        binding.sharedAdminSwitch.isEnabled = isSwitchingEnabled()
    }

    /**
     * Updates the view based on the selected user details.
     */
    private fun updateUI(selectedUser: UserListItem) {
        // Converts the list item with toDetailItem and uses the same drawing path as state
        // emissions.
        updateUI(selectedUser.toDetailItem())
    }

    /**
     * Updates the view based on the selected user details.
     */
    private fun updateUI(userDetails: UserDetails?) {
        // With null details the text and status fields keep their old values, but the listeners
        // and visibility below are still set.
        userDetails?.let {
            with(binding) {
                notificationsSwitch.isChecked = it.isFavorite
            }
            updateContactInfoLayout(it)
            updateStatusLayout(it)
        }

        // Runs on every redraw, whatever the user's role.
        setGlobalClickListeners()
        /** Enable/Disable reset password. */
        if (!isSharedAccessUser()) {
            // For a user without shared access, the reset password option is shown. An admin
            // viewer gets the full admin listeners, and any other viewer has the admin controls
            // hidden.
            binding.resetPasswordLayout.visibility = View.VISIBLE
            setResetPasswordListener()
            val isCurrentUserAdmin =
                usersViewModel.searchState.authorization?.userInfo?.isAdmin ?: false
            when (isCurrentUserAdmin) {
                true -> setAdminClickListeners()
                else -> hideAdminControls()
            }
        } else {
            // For a shared-access user, reset and the regular admin controls are hidden, and only
            // sharedAdminSwitch remains. It gets a click listener for an admin viewer and is
            // disabled for anyone else.
            binding.resetPasswordLayout.visibility = View.GONE
            hideAdminControls()
            val isCurrentUserAdmin =
                usersViewModel.searchState.authorization?.userInfo?.isAdmin ?: false
            if (isCurrentUserAdmin) {
                binding.sharedAdminSwitch.visibility = View.VISIBLE
                binding.sharedAdminSwitch.setOnClickListener {
                    switchIsAdmin(binding.sharedAdminSwitch.isChecked)
                }
            } else {
                binding.sharedAdminSwitch.isEnabled = false
            }
        }
    }

    /**
     * Updates the contact info section with the data from the selected user.
     */
    private fun updateContactInfoLayout(userDetails: UserDetails) {
        // With an empty full name, the header name and email lines are blanked and the email moves
        // to emailOnlyText.
        if (userDetails.fullName().isNotEmpty()) {
            with(binding) {
                nameText.text = userDetails.fullName()
                emailText.text = userDetails.email
                emailOnlyText.text = ""
            }
        } else {
            binding.nameText.text = ""
            binding.emailText.text = ""
            binding.emailOnlyText.text = userDetails.email
        }

        // The value rows are always filled, even when the full name is empty.
        binding.nameValueText.text = userDetails.fullName()
        binding.emailValueText.text = userDetails.email
    }

    /**
     * Updates the status section with the data from the selected user.
     */
    private fun updateStatusLayout(userDetails: UserDetails) {
        // For shared access, the regular status section is replaced by the shared-access section.
        if (isSharedAccessUser()) {
            with(binding) {
                statusIcon.setImageResource(2131230979)
                statusLayout.visibility = View.GONE
                sharedAccessLayout.visibility = View.VISIBLE
                // sharedBy is read from the list item in focus, not from userDetails. When it is
                // null, a fixed string is shown; otherwise sharedBy is passed as the format
                // argument of a second string.
                when (usersViewModel.searchState.userListItemInFocus?.sharedBy) {
                    null -> {
                        binding.sharedByText.text =
                            getString(2132017826)
                    }
                    else -> {
                        val sharedBy =
                            usersViewModel.searchState.userListItemInFocus?.sharedBy
                        binding.sharedByText.text = getString(
                            2132017827,
                            sharedBy,
                        )
                    }
                }
                // Same rule as the regular branch: while a request is running, the switch keeps
                // the state the user chose.
                if (!isInProgress) {
                    sharedAdminSwitch.isChecked = userDetails.isAdmin
                }
            }
        } else {
            with(binding) {
                statusLayout.visibility = View.VISIBLE
                sharedAccessLayout.visibility = View.GONE
                statusText.text = formatStatus(userDetails.status)

                // Only adjust switch toggles if we are not making a request
                if (!isInProgress) {
                    // Sets the checked states only, so the click listeners for admin and enabled
                    // do not fire.
                    adminSwitch.isChecked = userDetails.isAdmin
                    enabledSwitch.isChecked = userDetails.isEnabled
                }

                /**  Update switches enable state. */
                updateSwitchEnabled()

                // When the target user is an admin, the end date rows are hidden. Otherwise
                // endDateLayout is shown, and only an admin viewer gets a click handler that opens
                // the picker.
                when {
                    userDetails.isAdmin -> {
                        endDateLayout.visibility = View.GONE
                        daysLeftText.visibility = View.GONE
                    }
                    else -> {
                        endDateLayout.visibility = View.VISIBLE
                        val isCurrentUserAdmin =
                            usersViewModel.searchState.authorization?.userInfo?.isAdmin ?: false
                        if (isCurrentUserAdmin) {
                            endDateLayout.setOnClickListener {
                                if (!isInProgress) {
                                    showSelectEndDateDialog()
                                }
                            }
                        }
                        val accessEndTime = userDetails.endDate
                        // A null or empty endDate shows the no-end-date text and arrow and hides
                        // the time and days-left text. Otherwise updateTimeText fills both fields
                        // and shows days-left again.
                        if (accessEndTime.isNullOrEmpty()) {
                            endTimeText.visibility = View.GONE
                            noEndDateText.visibility = View.VISIBLE
                            noEndDateArrow.visibility = View.VISIBLE
                            daysLeftText.visibility = View.GONE
                        } else {
                            endTimeText.visibility = View.VISIBLE
                            noEndDateArrow.visibility = View.GONE
                            noEndDateText.visibility = View.GONE
                            userDetails.endDate?.let { updateTimeText(it) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Method that sets admin click listeners.
     */
    private fun setAdminClickListeners() {
        when {
            // The listeners for the admin and enabled switches are attached only when
            // isSwitchingEnabled is true; otherwise no listener is set here.
            isSwitchingEnabled() -> {
                binding.adminSwitch.setOnClickListener {
                    switchIsAdmin(binding.adminSwitch.isChecked)
                }
                binding.enabledSwitch.setOnClickListener {
                    switchIsEnabled(binding.enabledSwitch.isChecked)
                }
            }
        }
        binding.editNameLayout.setOnClickListener {
            findNavController().safeNavigate(R.id.action_userDetailsFragment_to_editUserNameFragment)
        }
        binding.editEmailLayout.setOnClickListener {
            findNavController().safeNavigate(R.id.action_userDetailsFragment_to_editUserEmailFragment)
        }
        // The delete button follows the same rule as the switches. A click needs both
        // userDetailItem and the list item in focus, because confirmDelete passes the list item.
        if (isSwitchingEnabled()) {
            binding.deleteUserButton.visibility = View.VISIBLE
            binding.deleteUserButton.setOnClickListener {
                if (usersViewModel.searchState.userDetailItem != null) {
                    usersViewModel.searchState.userListItemInFocus?.let { confirmDelete(it) }
                }
            }
        } else {
            binding.deleteUserButton.visibility = View.GONE
        }
    }

    /**
     * Method that sets global click listeners for both admin and regular here.
     */
    private fun setGlobalClickListeners() {
        // A click on notificationsSwitch calls repository.setUserEnabled with the switch's new
        // checked state. The id is searchState.userId, or else userDetailItem.id. If both are
        // missing, !! throws NullPointerException. That exception, and any from the repository
        // call, are only logged, and the switch stays as the user left it.
        val disposables = viewDisposables
        val disposable = binding.notificationsSwitch.clicks()
            .subscribe {
                try {
                    val usersRepository = usersViewModel.repository
                    val userId = usersViewModel.searchState.userId
                        ?: usersViewModel.searchState.userDetailItem!!.id
                    usersRepository.setUserEnabled(
                        userId,
                        binding.notificationsSwitch.isChecked,
                    )
                } catch (e: Exception) {
                    VaultEnterpriseApp.logException(e)
                }
            }
        disposables.add(disposable)
        // The note, phone numbers, groups and IER list screens are open to admins and regular
        // users alike; only name and email editing are limited to admins.
        binding.editNoteLayout.setOnClickListener {
            findNavController().safeNavigate(R.id.action_userDetailsFragment_to_editUserNoteFragment)
        }
        binding.phoneNumbersLayout.setOnClickListener {
            findNavController().safeNavigate(R.id.action_userDetailsFragment_to_userPhoneNumbersFragment)
        }
        binding.groupsLayout.setOnClickListener {
            findNavController().safeNavigate(R.id.action_userDetailsFragment_to_selectUserGroupsFragment)
        }
        binding.ierListLayout.setOnClickListener {
            findNavController().safeNavigate(R.id.action_userDetailsFragment_to_userIerListFragment)
        }
    }

    /**
     * Method that sets up the reset password click listener.
     */
    private fun setResetPasswordListener() {
        // Like delete, this needs both userDetailItem and a list item in focus before the
        // confirmation alert opens.
        binding.resetPasswordButton.setOnClickListener {
            if (usersViewModel.searchState.userDetailItem != null) {
                usersViewModel.searchState.userListItemInFocus?.let { confirmResetPW(it) }
            }
        }
    }

    /**
     * Method that shows the confirm reset password dialog.
     */
    private fun confirmResetPW(selectedUser: UserListItem) {
        // The list item travels as the alert's data, and confirmResetCallback receives it back as
        // a Parcelable.
        showUserAlert(
            mainActivity,
            MLAlert(
                title = 2132017880,
                message = 2132017220,
                data = selectedUser,
                showCancel = true,
            ),
            confirmResetCallback,
        )
    }

    /**
     * Method that shows the confirm no end date dialog for toggle.
     */
    private fun confirmNoEndDate(editUserRequest: EditUserRequest) {
        // The prepared request travels as the alert's data. confirmNoEndDateCallback then either
        // sends it or rolls back the switch and the progress.
        showUserAlert(
            mainActivity,
            MLAlert(
                title = 2132017820,
                message = 2132017931,
                positiveButton = 2132017152,
                data = editUserRequest,
                showCancel = true,
            ),
            confirmNoEndDateCallback,
        )
    }

    /**
     * Method that shows the confirm delete user dialog.
     */
    private fun confirmDelete(selectedUser: UserListItem) {
        // The list item travels as the alert's data, and confirmDeleteCallback deletes by its id.
        showUserAlert(
            mainActivity,
            MLAlert(
                title = 2132017337,
                message = 2132017338,
                positiveButton = 2132017334,
                data = selectedUser,
                showCancel = true,
            ),
            confirmDeleteCallback,
        )
    }

    /**
     * Method used to handle captured events.
     */
    private fun handleEvents() {
        // The event is read and then reset to NONE before it is handled. If a quick second
        // emission calls this again, it sees NONE and does not show the toast twice. A null event
        // is skipped, and NONE falls through to else.
        val usersRepository = usersViewModel.repository
        val event = usersRepository.userEvent
        // The event is consumed once, so it is reset before handling
        usersRepository.userEvent = UsersViewModel.UserEventType.NONE
        if (event != null) {
            VaultEnterpriseApp.log(
                "UDF",
                event.toString(),
            )

            when (event) {
                UsersViewModel.UserEventType.USER_UPDATED -> {
                    hideProgress()
                    Toast.makeText(requireActivity(), getString(2132017906), Toast.LENGTH_LONG).show()
                }
                UsersViewModel.UserEventType.USER_PASSWORD_RESET -> {
                    hideProgress()
                    Toast.makeText(requireActivity(), getString(2132017758), Toast.LENGTH_LONG).show()
                }
                // On success, the progress is not hidden, because the screen is popped. If
                // popBackStack throws, the progress is hidden so the screen stays usable.
                UsersViewModel.UserEventType.USER_DELETED -> {
                    Toast.makeText(requireActivity(), getString(2132017903), Toast.LENGTH_LONG).show()
                    try {
                        findNavController().popBackStack()
                    } catch (exception: Exception) {
                        hideProgress()
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * A method that is called when the options items is selected.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only home pops the back stack, but every item reports as handled because the method
        // always returns true.
        when (item.itemId) {
            android.R.id.home -> {
                findNavController().popBackStack()
            }
        }
        return true
    }

    /**
     * Switches isAdmin toggle for the respective selected user.
     */
    private fun switchIsAdmin(isAdmin: Boolean) {
        // The progress appears first. With no userDetailItem it is hidden again and the method
        // returns. If the request has an endDate, it first goes through the confirmation alert and
        // the progress stays up until the callback. Otherwise editUser runs at once. Example:
        // turning admin on for a user with an end date opens the alert, and cancelling it hides
        // the progress and unchecks the switch.
        showProgress()
        try {
            val editUserRequest = usersViewModel.searchState.userDetailItem?.let {
                it.toEditRequest()
            } ?: run {
                hideProgress()
                return
            }
            editUserRequest?.isAdmin = isAdmin

            when (editUserRequest?.endDate) {
                null -> {
                    editUserRequest?.let { usersViewModel.editUser(it) }
                }
                else -> {
                    editUserRequest?.let { confirmNoEndDate(it) }
                }
            }
        } catch (e: Exception) {
            hideProgress()
            Dialogs.showGenericError(mainActivity)
        }
    }

    /**
     * Switches isEnabled toggle for the respective selected user.
     */
    private fun switchIsEnabled(isEnabled: Boolean) {
        // Unlike switchIsAdmin, the progress is shown only after the request is built, so the
        // early return has nothing to hide.
        try {
            val editUserRequest = usersViewModel.searchState.userDetailItem?.let {
                it.toEditRequest()
            } ?: return
            editUserRequest?.isActive = isEnabled
            showProgress()
            editUserRequest?.let { usersViewModel.editUser(it) }
        } catch (e: Exception) {
            hideProgress()
            Dialogs.showGenericError(mainActivity)
        }
    }

    /**
     * onStop always runs before this, so startDisposables is already cleared by the time binding
     * is nulled and the binding getter would throw.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _mainActivity = null
        this@UserDetailsFragment._binding = null
    }

    /**
     * The picker's default time is the current endDate, or null when there are no details or no
     * end date.
     */
    override fun getDefaultTime(): ZonedDateTime? {
        return usersViewModel.searchState.userDetailItem?.endDate?.let { ZonedDateTime.parse(it) }
    }

    /**
     * A null date clears the end date in the request. A non-null date becomes OffsetDateTime text,
     * which keeps the numeric offset and drops the zone ID. If the details or the request are
     * null, nothing is sent and no progress appears.
     */
    override fun onDateTimePicked(dateChosen: ZonedDateTime?) {
        try {
            val editUserRequest = usersViewModel.searchState.userDetailItem?.let {
                it.toEditRequest()
            }

            editUserRequest?.let { request ->
                /** * If date is not null format it. */
                request.endDate = when {
                    dateChosen != null -> {
                        OffsetDateTime.of(
                            dateChosen.toLocalDateTime(),
                            dateChosen.offset,
                        ).toString()
                    }
                    else -> null
                }
                showProgress()
                usersViewModel.editUser(request)
            }
        } catch (e: Exception) {
            hideProgress()
            Dialogs.showGenericError(mainActivity)
        }
    }

    /**
     * Nothing was changed and no progress was shown, so a cancel needs no action.
     */
    override fun onPickCanceled() {
    }

    /** * A method that shows a progress. */
    private fun showProgress() {
        // Disables all three switches no matter what isSwitchingEnabled says, so no second request
        // can start while this one runs.
        isInProgress = true
        /** * If making a request disable all switches. */
        binding.adminSwitch.isEnabled = false
        binding.enabledSwitch.isEnabled = false
        binding.sharedAdminSwitch.isEnabled = false
        binding.progressView.visibility = View.VISIBLE
    }

    /** * A method that hides the progress. */
    private fun hideProgress() {
        // The flag is cleared before updateSwitchEnabled, and then the switches are re-enabled
        // only where isSwitchingEnabled allows it.
        isInProgress = false
        updateSwitchEnabled()
        binding.progressView.visibility = View.GONE
    }
}
