/*
 * Shows a user's phone numbers in a list and lets admins add, edit, delete and call them, sending
 * each change as a whole-user edit request through UsersViewModel. State comes back on two
 * streams: the view model's phoneSubject, whose emissions consume one-shot repository events and
 * redraw the list, and its errorSubject, which maps failures to alerts. Row actions flow through
 * the repository's userEvents subject. The swipe callback feeds it, the adapter is handed the
 * repository, and observeUserClicks dispatches each event to an edit, delete, save, cancel or call
 * handler. The binding and host activity exist only between onCreateView and onDestroyView. The
 * inProgress and isAdding flags decide, through invalidateOptionsMenu, whether the add action is
 * offered.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evvelix.enterprise.core.model.UserPhoneNumber
import com.evvelix.enterprise.core.model.enums.PhoneTypes
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import com.evvelix.enterprise.vaultenterprise.adapter.PhoneNumberAdapter
import com.evvelix.enterprise.vaultenterprise.dialog.PhoneDialog
import com.evvelix.enterprise.vaultenterprise.repository.UsersRepository
import com.evvelix.enterprise.vaultenterprise.utils.MLAlert
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLError
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLView
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.UsersViewModel
import common.AlertCallback
import androidx.transition.AutoTransition as DefaultTransition
import common.PhoneTypeHelper
import o.PhoneTypeLabels
import androidx.transition.TransitionManager as TransitionStarter
import common.UserPhoneNumbersBinding
import common.showUserAlert
import common.showConfirm
import common.showGenericError
import common.showNetworkError
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.toEditRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import nz.co.trademe.covert.Covert

/**
 * Extends MLView, whose viewDisposables collection holds the state and error subscriptions made in
 * observe.
 */
class UserPhoneNumbersFragment : MLView() {

    /**
     * Non-null only from onCreateView until onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: UserPhoneNumbersBinding? = null
    private val binding get() = _binding!!
    private val usersViewModel: UsersViewModel by activityViewModels()

    /**
     * Held as the concrete host type because toolbar, keyboard and alert helpers are called on it;
     * cleared in onDestroyView together with the binding.
     */
    private var _mainActivity: MainNavHostActivity? = null
    private val mainActivity get() = _mainActivity!!

    /**
     * True while the add-phone card is open; resetMenuEnabled disables and hides the add menu item
     * while it is set.
     */
    private var isAdding = false
    /**
     * Set by showProgress and cleared by hideProgress; it also gates the add menu item, so that
     * action is unavailable while a request is pending.
     */
    private var inProgress = false

    /**
     * Kept apart from viewDisposables so observeUserClicks can drop the previous subscription
     * before subscribing again on each onStart.
     */
    private var userClicksDisposable: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = UserPhoneNumbersBinding.inflate(inflater, container)
        // The cast requires the host to be MainNavHostActivity; any other host fails here with a
        // ClassCastException.
        _mainActivity = activity as MainNavHostActivity
        mainActivity.setSupportActionBar(binding.toolbar)
        // Without this call, the fragment's onCreateOptionsMenu and onPrepareOptionsMenu would not
        // be called.
        setHasOptionsMenu(true)
        mainActivity.getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.title = resources.getString(R.string.phone_numbers)
        usersViewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            recyclerView.setHasFixedSize(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing here stops click events from reaching handlers that read the binding, which is
        // cleared just below.
        userClicksDisposable?.dispose()
        _mainActivity = null
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // All three calls run on every start, not once per view; observeUserClicks avoids
        // duplicate handling by disposing its old subscription first.
        observe()
        setPhoneTypePicker()
        observeUserClicks()
    }

    /**
     * Set up the phone type picker
     */
    private fun setPhoneTypePicker() {
        val context = requireContext()
        // Pairs each enum value with the label at the same position and keeps the labels in enum
        // order; zip drops extras if the two lists differ in length. For example, three types and
        // three labels yield those three labels, with the first type's label first.
        val strings: Array<String> =
            PhoneTypes.values().zip(PhoneTypeLabels.list(context)).toMap().values.toTypedArray()
        val adapter = ArrayAdapter(requireContext(), R.layout.dropdown_menu_popup_item, strings)
        with(binding.phoneTypeInput) {
            // A typing threshold of 99 characters combined with inputType 0, which blocks typing,
            // makes the field behave as a fixed dropdown rather than a search box.
            threshold = 99
            setAdapter(adapter)
            // Preselects the first label without triggering filtering; an empty label list would
            // throw here.
            setText(strings[0], false)
            setListSelection(0)
            inputType = 0
            performCompletion()
        }
        // Focusing the picker hides any soft keyboard left open from the number field.
        binding.phoneTypeInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) mainActivity.hideKeyboard()
        }
    }

    private fun observeUserClicks() {
        // Dropping the earlier subscription first keeps repeated onStart calls from handling each
        // event twice.
        userClicksDisposable?.dispose()
        userClicksDisposable = usersViewModel.repository.userEvents
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { event ->
                when (event.type) {
                    UsersViewModel.UserEventType.USER_PHONE_UPDATED -> showUpdateForItem(event)
                    UsersViewModel.UserEventType.USER_PHONE_DELETED -> confirmDelete(
                        PhoneNumberAdapter.PendingDeletePhoneNumber(
                            event.phoneNumber,
                            event.position
                        )
                    )
                    UsersViewModel.UserEventType.HIDE_KEYBOARD -> mainActivity.hideKeyboard()
                    UsersViewModel.UserEventType.USER_PHONE_UPDATE_SAVE -> savePhoneUpdate(
                        event
                    )
                    // Cancelling an in-row edit clears the adapter's edit marker and redraws all
                    // rows, so the editor closes.
                    UsersViewModel.UserEventType.USER_PHONE_UPDATE_CANCEL -> {
                        (binding.recyclerView.adapter as PhoneNumberAdapter).apply {
                            updatePhoneNumber = null
                            notifyDataSetChanged()
                        }
                    }
                    UsersViewModel.UserEventType.USER_PHONE_CALL -> showPhoneCallDialog(
                        event.phoneNumber
                    )
                    else -> {}
                }
            }, onError = { error ->
                VaultEnterpriseApp.logError(error)
            })
    }

    /**
     * Returns the 1-based index of the selected phone type, or 1 if none matches
     */
    private fun selectedIndex(): Int {
        // Matches the picker's displayed text against PhoneTypeHelper's label map. A match at
        // position 1 returns 2, and no match returns 1, the same result as the first entry.
        val type = binding.phoneTypeInput.text.toString()
        val map = PhoneTypeHelper.phoneTypeMap(requireContext())
        VaultEnterpriseApp.log("phone", "$type ${map.values}")
        val index = PhoneTypeHelper.phoneTypeMap(requireContext()).values.indexOfFirst { it == type }
        return if (index < 0) 1 else (index + 1)
    }

    /**
     * User request to send new phone number
     */
    private fun sendNewPhone() {
        // Empty input does nothing; toggleIsSavePhoneEnabled normally keeps the save button
        // disabled in that case anyway.
        if ((binding.phoneNumberInput.text?.length ?: 0) > 0) {
            showProgress()
            try {
                val newNumber = UserPhoneNumber(
                    binding.phoneNumberInput.text.toString(),
                    selectedIndex()
                )

                // Copies the current numbers and appends the new one, because the edit request
                // carries the full list of numbers.
                val list = ArrayList(usersViewModel.searchState.userDetailItem!!.phoneNumbers)
                list.add(newNumber)

                // A missing detail item or a null edit request throws here and falls into the
                // catch, which ends progress and shows a generic error.
                val request = usersViewModel.searchState.userDetailItem!!.toEditRequest()!!
                    .copy(phoneNumbers = list)

                // The result is not handled here; progress ends when phoneSubject or errorSubject
                // next emits.
                usersViewModel.editUser(request)
            } catch (e: Exception) {
                hideProgress()
                mainActivity.showGenericError()
            }
        }
    }

    /**
     * Show/Hide the add phone widget.
     */
    private fun toggleShowAddPhone(adding: Boolean) {
        // Only admins can open or close the card; for anyone else this call does nothing, closing
        // requests included.
        if (usersViewModel.searchState.authorization?.userInfo?.isAdmin != true) {
            return
        }
        // Reopening a card that is already visible returns before the input is cleared, so typed
        // text is kept.
        if (adding && binding.addPhoneContainer.visibility == View.VISIBLE) {
            return
        }

        // Each open or close starts with an empty number field.
        binding.phoneNumberInput.text?.clear()

        // Animates only the card's visibility change within contentLayout, over 200 ms.
        val transition = DefaultTransition()
        transition.setDuration(200L)
        transition.addTarget(binding.addPhoneContainer)
        TransitionStarter.beginDelayedTransition(binding.contentLayout, transition)
        binding.addPhoneContainer.visibility = if (adding) View.VISIBLE else View.GONE
        isAdding = adding
        // Re-runs onPrepareOptionsMenu so the add item reflects the new isAdding value.
        mainActivity.invalidateOptionsMenu()

        if (adding) {
            // Sets the save button state for the just-cleared field before any typing happens.
            toggleIsSavePhoneEnabled()
            // Re-evaluates the save button after every edit to the number field.
            binding.phoneNumberInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    toggleIsSavePhoneEnabled()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {}

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {}
            })
            binding.cancelButton.setOnClickListener {
                toggleShowAddPhone(false)
            }
        }
    }

    /**
     * Enable saving the new phone number if it is not blank.
     * Disable saving the new phone number otherwise.
     */
    private fun toggleIsSavePhoneEnabled() {
        // Blank means empty or whitespace only, so a field holding only spaces keeps saving
        // disabled.
        if (!binding.phoneNumberInput.text.isNullOrBlank()) {
            binding.saveButton.isEnabled = true
            binding.saveButton.alpha = 1.0f
            binding.saveButton.setOnClickListener {
                sendNewPhone()
            }
        } else {
            binding.saveButton.isEnabled = false
            // The disabled state is also shown by dimming the button to 30 percent opacity.
            binding.saveButton.alpha = 0.3f
        }
    }

    private fun checkEvents() {
        // The repository's event is read and reset to NONE before acting, so a USER_UPDATED result
        // is handled once even if phoneSubject emits again.
        val currentEvent = usersViewModel.repository.userEvent
        usersViewModel.repository.userEvent = UsersViewModel.UserEventType.NONE
        when (currentEvent) {
            // A successful edit closes the add card, clears any in-row edit, confirms with a toast
            // and ends progress.
            UsersViewModel.UserEventType.USER_UPDATED -> {
                mainActivity.hideKeyboard()
                binding.phoneNumberInput.clearFocus()
                toggleShowAddPhone(false)
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.user_updated),
                    Toast.LENGTH_LONG
                ).show()
                val adapter = binding.recyclerView.adapter as PhoneNumberAdapter
                adapter.updatePhoneNumber = null // clear any previous update
                adapter.notifyDataSetChanged()
                hideProgress()
            }
            else -> Unit
        }
    }

    private fun buildSwipeVHAdapter(): Covert.Builder {
        // Both swipe directions show the delete icon; only the icon and background colours swap
        // sides.
        val left = Covert.Icon(R.drawable.ic_delete, R.color.swipe_icon, R.color.delete)
        val right = Covert.Icon(R.drawable.ic_delete, R.color.delete, R.color.swipe_icon)
        val actions = Covert.Config(
            left, right,
            R.color.delete, R.color.delete, true, Covert.CornerFlag.Disabled
        )
        var builder = Covert.with(actions)
        // Only view holders of type 0 can be swiped; rows of any other view type stay fixed.
        builder = builder.setSwipeEnabledCallback(
            { viewHolder: RecyclerView.ViewHolder -> viewHolder.itemViewType == 0 }
        )
        builder = builder.setIsActiveCallback(
            { _: RecyclerView.ViewHolder -> true }
        )
        builder = builder.doOnSwipe(
            { viewHolder: RecyclerView.ViewHolder, _: Covert.SwipeDirection ->
                val adapter = binding.recyclerView.adapter
                adapter?.let {
                    // The swipe does not delete directly; it becomes a USER_PHONE_DELETED event on
                    // userEvents, which observeUserClicks routes to confirmDelete for
                    // confirmation.
                    val phoneNumber = (adapter as PhoneNumberAdapter).phoneNumbers[viewHolder.adapterPosition]
                    usersViewModel.repository.userEvents.onNext(
                        UsersRepository.Event(
                            phoneNumber,
                            UsersViewModel.UserEventType.USER_PHONE_DELETED,
                            viewHolder.adapterPosition
                        )
                    )
                }
            }
        )
        // Pull to refresh is suspended while a row is being swiped, so the two gestures do not
        // compete.
        return builder.disablePullToRefreshOnSwipe(binding.swipeRefresh)
    }

    private fun updateListItems(phones: List<UserPhoneNumber>) {
        // The empty view only toggles visibility; the list below is still updated with the empty
        // data.
        if (phones.isEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.emptyView.visibility = View.GONE
        }

        with(binding) {
            val adapter = recyclerView.adapter
            if (adapter == null) {
                // The swipe helper is attached once, together with the first adapter; later
                // updates only replace the adapter's data.
                buildSwipeVHAdapter().attachTo(recyclerView)
                // Row editing is allowed only for an admin on a view model that is not read-only,
                // and this is decided once, when the adapter is built.
                recyclerView.adapter =
                    PhoneNumberAdapter(
                        phones, usersViewModel.repository,
                        (usersViewModel.searchState.authorization?.userInfo?.isAdmin ?: false) &&
                            !usersViewModel.isReadOnly()
                    )
            } else {
                (adapter as PhoneNumberAdapter).setPhoneNumbers(phones)
            }
        }
    }

    private fun observe() {
        // Pulling to refresh reloads the current user's details by id; with no detail item, no
        // reload is requested.
        binding.swipeRefresh.setOnRefreshListener {
            usersViewModel.searchState.userDetailItem?.let {
                usersViewModel.getUserDetails(it.id)
            }
        }

        // Draws the cached numbers immediately, so the list is not blank while waiting for the
        // next emission.
        usersViewModel.searchState.userDetailItem?.phoneNumbers?.let {
            updateListItems(it)
        }

        // create the user state subject on first use
        var phoneSubject = usersViewModel.phoneSubject
        // The subject is stored on the activity-scoped view model, so later instances of this
        // fragment reuse the same stream.
        if (phoneSubject == null) {
            phoneSubject = PublishSubject.create()
            usersViewModel.phoneSubject = phoneSubject
        }

        // Each emission first consumes the one-shot event, then redraws the list, treating missing
        // details as no numbers.
        viewDisposables.add(
            phoneSubject!!
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { state ->
                    checkEvents()
                    updateListItems(state.userDetailItem?.phoneNumbers ?: emptyList())
                    hideProgress()
                }, onError = { error ->
                    VaultEnterpriseApp.logError(error)
                    hideProgress()
                })
        )

        // Any error ends progress first, then its type picks the message; unmatched types are
        // logged and shown as a generic error.
        viewDisposables.add(
            usersViewModel.errorSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { error: MLError ->
                    hideProgress()
                    when (error) {
                        is UsersViewModel.UserManagementError.DuplicateUserError -> {
                            showUserAlert(mainActivity,
                                MLAlert(
                                    title = R.string.error,
                                    message = R.string.user_exists
                                ),
                                null
                            )
                        }
                        is UsersViewModel.UserManagementError.InvalidRequestError -> {
                            showUserAlert(mainActivity,
                                MLAlert(
                                    title = R.string.error,
                                    message = R.string.invalid_request_error
                                ),
                                null
                            )
                        }
                        is UsersViewModel.UserManagementError.DuplicatePhoneNumber -> {
                            showUserAlert(mainActivity,
                                MLAlert(
                                    title = R.string.error,
                                    message = R.string.failed_update_phone_number
                                ),
                                null
                            )
                        }
                        is MLError.Network -> {
                            mainActivity.showNetworkError(null)
                        }
                        else -> {
                            VaultEnterpriseApp.logError(error)
                            mainActivity.showGenericError()
                        }
                    }
                }, onError = { error ->
                    error.printStackTrace()
                })
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for every item, so the selection counts as handled here whatever its id.
        when (item.itemId) {
            R.id.menu_add_phone -> {
                showAddPhoneDialog()
            }
            // The toolbar's up arrow acts as back, after hiding the keyboard.
            android.R.id.home -> {
                mainActivity.hideKeyboard()
                mainActivity.onBackPressed()
            }
        }
        return true
    }

    private fun showUpdateForItem(event: UsersRepository.Event) {
        // Closes the add card before opening an in-row editor, so only one editor is shown at a
        // time.
        toggleShowAddPhone(false)
        (binding.recyclerView.adapter as PhoneNumberAdapter)
            .apply {
                updatePhoneNumber = PhoneNumberAdapter.UpdatePhoneNumber(event.phoneNumber, event.position)
                notifyDataSetChanged()
            }
    }

    private fun savePhoneUpdate(event: UsersRepository.Event) {
        showProgress()

        try {
            // Builds a fresh request from the current details; a missing detail item throws and
            // lands in the catch.
            val request =
                usersViewModel.searchState.userDetailItem?.toEditRequest()!!

            val list = ArrayList(request.phoneNumbers)
            // Entries are found by equality. If the old number is absent, the index is -1 and the
            // assignment throws, which the catch reports as a generic error.
            val index = list.indexOf(event.phoneNumber)
            // A null new number leaves the old entry in place unchanged.
            list[index] = event.newPhoneNumber ?: event.phoneNumber
            request.phoneNumbers = list

            usersViewModel.editUser(request)
        } catch (e: Exception) {
            hideProgress()
            mainActivity.showGenericError()
        }
    }

    /**
     * Show a dialog to call the user
     */
    private fun showPhoneCallDialog(phoneNumber: UserPhoneNumber) {
        val bundle = Bundle()
        bundle.putString("phoneNumber", phoneNumber.phoneNumber)
        val dialog = PhoneDialog().apply {
            arguments = bundle
        }
        dialog.show(requireFragmentManager(), "PHONECALL")
    }

    /**
     * Only confirmation and cancel do anything. Confirmation expects the pending delete that
     * confirmDelete passed as optionalData; cancel clears the pending marks.
     */
    private val confirmDeleteCallback = object : AlertCallback {
        fun actionAskPermission() {}
        override fun actionFun(id: String) {}
        override fun actionFunWithParcel(parcelableData: Parcelable) {
            doDelete(parcelableData as PhoneNumberAdapter.PendingDeletePhoneNumber)
        }

        override fun actionFun2(id: String) {}
        override fun actionPermissionSettings() {}
        override fun actionSourceSettings() {}
        override fun dismissPermissionAlert() {}
        override fun dismissSourceAlert() {}
        override fun onDismiss() {}
        override fun cancelFun() {
            clearPendingDeletes()
        }
    }

    private fun confirmDelete(event: PhoneNumberAdapter.PendingDeletePhoneNumber) {
        (binding.recyclerView.adapter as PhoneNumberAdapter).apply {
            // Adds the row to the adapter's pending set and redraws before the dialog opens;
            // cancelFun empties that set again.
            pendingDeletes.add(event)
            notifyDataSetChanged()
        }
        mainActivity.showConfirm(MLAlert(
            title = R.string.dlg_title_delete_user, message = R.string.dlg_message_delete_user,
            optionalData = event, showCancel = true
        ), confirmDeleteCallback)
    }

    private fun doDelete(event: PhoneNumberAdapter.PendingDeletePhoneNumber) {
        showProgress()
        try {
            // Without details there is nothing to edit, so progress and pending marks are undone
            // before returning.
            val request = usersViewModel.searchState.userDetailItem?.toEditRequest() ?: run {
                hideProgress()
                clearPendingDeletes()
                return
            }
            val list = ArrayList(request.phoneNumbers)
            // Removes the first equal entry; if none matches, the list is sent unchanged.
            list.remove(event.phoneNumber)
            request.phoneNumbers = list
            usersViewModel.editUser(request)
        } catch (e: Exception) {
            hideProgress()
            mainActivity.showGenericError()
        }
    }

    private fun clearPendingDeletes() {
        with(binding) {
            val adapter = recyclerView.adapter as PhoneNumberAdapter
            // Redraws only when something was pending, avoiding a needless full refresh.
            if (adapter.pendingDeletes.isNotEmpty()) {
                adapter.pendingDeletes.clear()
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_user_phones, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Runs after every invalidateOptionsMenu call made from this fragment.
        resetMenuEnabled(menu)
        super.onPrepareOptionsMenu(menu)
    }

    private fun resetMenuEnabled(menu: Menu) {
        val addPhoneItem = menu.findItem(R.id.menu_add_phone)

        addPhoneItem?.let {
            // Enabled only when the view model is not read-only, no request is pending, the user
            // is an admin and the card is closed. For example, an admin with the card open gets
            // false.
            it.isEnabled = !usersViewModel.isReadOnly() && !inProgress &&
                (usersViewModel.searchState.authorization?.userInfo?.isAdmin ?: false) && !isAdding
        }

        // A disabled add item is hidden rather than shown greyed out.
        if (!addPhoneItem.isEnabled) {
            addPhoneItem.isVisible = false
        }
    }

    /**
     * Show a card for the user to input the contact phone number
     */
    private fun showAddPhoneDialog() {
        (binding.recyclerView.adapter as PhoneNumberAdapter).apply {
            // Closes any in-row editor before the add card opens.
            updatePhoneNumber = null
            notifyDataSetChanged()
        }
        toggleShowAddPhone(true)
    }

    private fun hideProgress() {
        inProgress = false
        with(binding) {
            // Also stops the pull-to-refresh spinner, so refresh results finish through this same
            // path.
            swipeRefresh.isRefreshing = false
            saveButton.isEnabled = true
            progressBar.visibility = View.INVISIBLE
        }
        // If the fragment is detached, activity is null and the menu is left as it is.
        activity?.invalidateOptionsMenu()
    }

    private fun showProgress() {
        // Disabling save blocks a second submit while a request is in flight.
        inProgress = true
        with(binding) {
            saveButton.isEnabled = false
            progressBar.visibility = View.VISIBLE
        }
        activity?.invalidateOptionsMenu()
    }
}
