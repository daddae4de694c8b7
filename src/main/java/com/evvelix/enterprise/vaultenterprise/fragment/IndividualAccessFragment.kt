/*
 * Shows the entry rights of the lock selected in the activity-scoped DeviceDetailsViewModel as a
 * searchable, pull-to-refresh list. Menu clicks and adapter events go as IndividualAccessAction
 * values into one PublishSubject, which is composed through IndividualAccessPresenter; each
 * DeviceDetailsState it yields retitles the toolbar. The fragment also implements the presenter's
 * View callbacks that open the add or edit screens, confirm removal, show toasts and stop the
 * spinner. EntryRightViewModel's state flow is bridged into an Rx Observable that drives the
 * adapter contents, empty-state texts, error dialogs, the refresh spinner and one-shot toasts. The
 * view binding exists only between onCreateView and onDestroyView.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import alerts.AlertConfig
import alerts.Alerts

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import callbacks.DialogCallback

import com.evvelix.enterprise.api.entity.DeviceEntryRightListItem
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import com.evvelix.enterprise.vaultenterprise.adapter.EntryRightsAdapter
import com.evvelix.enterprise.vaultenterprise.databinding.FragmentIndividualAccessBinding
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel.DeviceDetailsState
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.EntryRightViewModel

import com.evvelix.enterprise.api.util.VaultEnterpriseError as ApiError

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

import kotlinx.coroutines.reactive.asPublisher

import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.EntryRightViewModel.IerWorkflow

import presenter.IndividualAccessAction
import presenter.IndividualAccessPresenter

import status.OperationStatus
import util.Dialogs

class IndividualAccessFragment : Hilt_IndividualAccessFragment(),
    IndividualAccessPresenter.View {
    /**
     * Activity-scoped, so it holds the lock chosen on an earlier screen; its device.lock id
     * decides which entry rights are listed.
     */
    private val deviceDetailsViewModel: DeviceDetailsViewModel by activityViewModels()

    /**
     * Activity-scoped and shared with the add and set-time screens; its stateFlow carries the
     * filtered list, search filter, operation status and API error.
     */
    val entryRightViewModel: EntryRightViewModel by activityViewModels()

    /**
     * Holds only the state-flow subscription; it is cleared before each resubscribe and again in
     * onDestroyView.
     */
    private val disposables = CompositeDisposable()
    /**
     * One stream for all user actions: menu items push into it here, and EntryRightsAdapter
     * receives it when it is constructed.
     */
    private val actions = PublishSubject.create<IndividualAccessAction>()
    /**
     * Non-null only between onCreateView and onDestroyView; every listener below reads it with !!
     * when it fires.
     */
    private var binding: FragmentIndividualAccessBinding? = null
    /**
     * Created in onCreateView; onViewCreated composes actions through it, so onCreateView must run
     * first.
     */
    private lateinit var presenter: IndividualAccessPresenter
    /**
     * Handles the remove-access confirmation dialog; only the positive and negative buttons do
     * anything.
     */
    private val confirmDeleteCallback = object : DialogCallback {
        override fun onOpened() {}
        override fun onNeutralClicked() {}
        override fun onLinkClicked(actionData: String?) {}
        override fun onCloseClicked() {}
        override fun onTextSubmitted(input: String?) {}

        // actionData is the DeviceEntryRightListItem passed as AlertConfig data in
        // confirmRemoveAccess, so the cast holds only for that dialog. The delete goes to the view
        // model, then the adapter list is emptied.
        override fun onPositiveClicked(actionData: Parcelable?) {
            val ierInFocus = actionData as DeviceEntryRightListItem
            entryRightViewModel.deleteEntryRight(ierInFocus)
            clearAdapterItems()
        }

        override fun onBackPressed() {}
        // Cancelling empties the adapter list just as confirming does, but deletes nothing.
        override fun onNegativeClicked() = clearAdapterItems()
        override fun onDismiss() {}
    }

    /**
     * Inflates the add item; onOptionsItemSelected maps its id ier_list_add to AddClicked.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) =
        inflater.inflate(R.menu.menu_add_ier, menu)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentIndividualAccessBinding.inflate(inflater, container, false)
        // The presenter gets the shared device view model and this fragment as its View; it must
        // exist before onViewCreated composes actions through it.
        presenter = IndividualAccessPresenter(deviceDetailsViewModel, this)

        // Assumes the host is MainNavHostActivity; any other host throws ClassCastException here.
        val mainActivity = activity as MainNavHostActivity
        mainActivity.setSupportActionBar(binding!!.mToolbar)
        val supportActionBar = mainActivity.supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The spinner stays on until a state emission sets isRefreshing from the operation status.
        binding!!.individualAccessLayout.isRefreshing = true

        // Sets the toolbar title from the current lock before any presenter output arrives.
        updateViews(deviceDetailsViewModel.state)
        setHasOptionsMenu(true)
        return binding!!.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.let {
            it!!
            val layoutManager = LinearLayoutManager(context)
            it.rvEntryRights.layoutManager = layoutManager
            it.rvEntryRights.setHasFixedSize(true)

            // Every action passes through the presenter transformer; each resulting
            // DeviceDetailsState is applied on the main thread by updateViews.
            actions.compose(presenter).observeOn(AndroidSchedulers.mainThread())
                .subscribe(::updateViews)
                .addTo(compositeDisposable)

            // With no selected lock nothing below runs, so the list, search field and empty texts
            // are never set up; only the refresh listener is attached.
            val selectedLock = deviceDetailsViewModel.state.device.lock
            selectedLock?.let { lock ->
                handleEntryRightEvent(entryRightViewModel.stateFlow.value)
                // Points the view model at this lock; the create and update branches of
                // handleEntryRightEvent set it back to null.
                entryRightViewModel.setDeviceId(lock.id)
                // Drops an earlier subscription so a repeated onViewCreated does not stack
                // observers on the same flow.
                disposables.clear()
                binding!!.individualAccessLayout.visibility = View.VISIBLE

                // A StateFlow replays its current value, so the first onNext fires right after
                // subscribing, with the present list.
                disposables.add(
                    Observable.fromPublisher(entryRightViewModel.stateFlow.asPublisher())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                            onError = {
                                binding!!.individualAccessLayout.isRefreshing = false
                            },
                            onNext = { event ->
                                val entryRights = event.filteredList
                                val recyclerView = binding!!.rvEntryRights
                                when {
                                    // The first emission creates the adapter with the shared
                                    // actions subject; later ones hand it the new list through
                                    // update.
                                    recyclerView.adapter == null -> {
                                        recyclerView.adapter = EntryRightsAdapter(
                                            entryRights,
                                            actions
                                        )
                                    }
                                    else -> {
                                        (recyclerView.adapter as EntryRightsAdapter)
                                            .update(entryRights)
                                    }
                                }

                                if (event.operationStatus != OperationStatus.API_REQUEST_IN_PROGRESS) {
                                    // While a request is in progress both texts keep their state.
                                    // Example: filter "bo" with no matches shows only the
                                    // no-results text; a blank filter with an empty list shows
                                    // only the empty-list text; any non-empty list hides both.
                                    if (event.searchFilter.isNotBlank() && event.filteredList.isEmpty()) {
                                        binding!!.noResultsOnFilterText.visibility = View.VISIBLE
                                        binding!!.emptyListText.visibility = View.INVISIBLE
                                    } else {
                                        if (event.filteredList.isEmpty()) {
                                            binding!!.noResultsOnFilterText.visibility = View.INVISIBLE
                                            binding!!.emptyListText.visibility = View.VISIBLE
                                        } else {
                                            binding!!.noResultsOnFilterText.visibility = View.INVISIBLE
                                            binding!!.emptyListText.visibility = View.INVISIBLE
                                        }
                                    }
                                }

                                event.apiError?.let { apiError ->
                                    binding!!.individualAccessLayout.isRefreshing = false
                                    // Timeouts and IO errors get the connection dialog; every
                                    // other error gets the generic one, and only when the host is
                                    // an AppCompatActivity.
                                    when (apiError) {
                                        ApiError.SERVER_TIME_OUT,
                                        ApiError.IO_EXCEPTION -> {
                                            Dialogs.showConnectionError(
                                                this@IndividualAccessFragment
                                            )
                                        }
                                        else -> {
                                            if (activity is AppCompatActivity) {
                                                Dialogs.showGenericError(
                                                    activity as AppCompatActivity
                                                )
                                            }
                                        }
                                    }
                                    // Clearing the error keeps the next emission from opening the
                                    // same dialog again.
                                    entryRightViewModel.clearApiError()
                                }
                                binding!!.individualAccessLayout.isRefreshing =
                                    event.operationStatus == OperationStatus.API_REQUEST_IN_PROGRESS
                                handleEntryRightEvent(event)
                            }
                        )
                )
                // Setup Search.
                binding!!.searchField.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_search,
                    0,
                    0,
                    0
                )
                // Visible-password variation without suggestions keeps the keyboard from autocorrecting.
                binding!!.searchField.inputType = 524433

                // Every change to the text refilters through the view model; the result comes back
                // as filteredList in the next emission.
                binding!!.searchField.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) = Unit
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) = Unit

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // Reads the field's whole text rather than s; both hold the same value at
                        // this point.
                        entryRightViewModel.filterEntryRights(binding!!.searchField.text.toString())
                    }
                })

                // Cancel clears the text, which fires onTextChanged and so resets the view model
                // filter to empty.
                binding!!.tvCancel.setOnClickListener { resetSearch() }
                // The search icon is hidden while the field has focus and restored when focus
                // leaves.
                binding!!.searchField.onFocusChangeListener =
                    View.OnFocusChangeListener { _, isFocused ->
                        when (isFocused) {
                            true -> binding!!.searchField.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                0,
                                0
                            )
                            else -> binding!!.searchField.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_search,
                                0,
                                0,
                                0
                            )
                        }
                    }
            }
        }

        // Pull-to-refresh syncs with true as the second argument, while onResume passes false.
        binding!!.individualAccessLayout.setOnRefreshListener { entryRightViewModel.syncEntryRights(null, true) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs before binding is nulled because resetSearch dereferences it; clearing the text
        // also clears the view model filter through the watcher.
        resetSearch()
        // Stops the flow subscription so that no later onNext touches the nulled binding.
        disposables.clear()
        binding = null
    }

    override fun hideLoading() { binding?.individualAccessLayout?.isRefreshing = false }
    override fun openAddAccess() {
        // Does nothing when no lock is selected.
        deviceDetailsViewModel.state.device.lock?.let {
            // Prepares a create workflow with no existing item in the shared view model before
            // navigating, so the add screen finds it ready.
            entryRightViewModel.startEntryRightEdit(
                it.id,
                null,
                IerWorkflow.DETAILS_CREATE_FROM_LIST
            )

            navigate(
                IndividualAccessFragmentDirections.actionIndividualAccessFragmentToEntryRightAddFragment(
                    IerWorkflow.DETAILS_CREATE_FROM_LIST.value,
                    it.id
                )
            )
        }
    }

    /**
     * Adds the item to the adapter list while the dialog is open; either dialog button then
     * empties the list through clearAdapterItems. The item also travels as AlertConfig data and
     * comes back in onPositiveClicked.
     */
    override fun confirmRemoveAccess(entryRightListItem: DeviceEntryRightListItem) {
        binding!!.rvEntryRights.adapter?.let { listAdapter ->
            (listAdapter as EntryRightsAdapter).items
                .add(entryRightListItem)
            listAdapter.notifyDataSetChanged()
        }
        Alerts.showConfirmationDialog(
            activity as AppCompatActivity,
            AlertConfig(
                R.string.remove_individual_access,
                null,
                R.string.this_user_will_still_have,
                null,
                null,
                R.string.yes_,
                entryRightListItem,
                null,
                true
            ),
            confirmDeleteCallback
        )
    }

    override fun showAccessUpdated() = Toast.makeText(
        requireActivity(),
        getString(R.string.access_updated),
        Toast.LENGTH_LONG
    ).show()

    override fun openEditAccess(ierInFocus: DeviceEntryRightListItem) {
        // Does nothing when no lock is selected.
        deviceDetailsViewModel.state.device.lock?.let {
            // Loads the chosen item into the shared view model as an update workflow; the set-time
            // screen receives only the workflow value, not the lock id.
            entryRightViewModel.startEntryRightEdit(
                it.id,
                ierInFocus,
                IerWorkflow.DETAILS_UPDATE_FROM_LIST
            )

            navigate(
                IndividualAccessFragmentDirections.actionIndividualAccessFragmentToEntryRightSetTimeFragment(
                    IerWorkflow.DETAILS_UPDATE_FROM_LIST.value
                )
            )
        }
    }

    override fun showAccessGranted() = Toast.makeText(
        requireActivity(),
        getString(R.string.access_granted),
        Toast.LENGTH_LONG
    ).show()

    override fun showAccessDeleted() = Toast.makeText(
        requireActivity(),
        getString(R.string.access_deleted),
        Toast.LENGTH_LONG
    ).show()

    override fun onPrepareOptionsMenu(menu: Menu) = Unit
    /**
     * Both items hide the keyboard before emitting their action. Returning true for every id marks
     * any other item as handled without doing anything.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val mv = actions
        when (item.itemId) {
            android.R.id.home -> {
                val view: View = binding!!.root
                val inputMethodService =
                    view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodService.hideSoftInputFromWindow(view.windowToken, 0)
                mv.onNext(IndividualAccessAction.BackClicked)
            }
            R.id.ier_list_add -> {
                val view: View = binding!!.root
                val inputMethodService =
                    view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodService.hideSoftInputFromWindow(view.windowToken, 0)
                mv.onNext(IndividualAccessAction.AddClicked)
            }
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Syncs each time the screen resumes, including on return from the add or set-time
        // screens.
        entryRightViewModel.syncEntryRights(null, false)
    }

    /**
     * Setting empty text fires the watcher, so the view model filter becomes empty as well.
     */
    fun resetSearch() {
        binding!!.searchField.setText("")
        binding!!.searchField.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search, 0, 0, 0)
        binding!!.searchField.clearFocus()
    }

    /**
     * Empties the whole adapter list, not just the item added by confirmRemoveAccess; notify is
     * skipped when the list is already empty.
     */
    fun clearAdapterItems() {
        binding!!.rvEntryRights.adapter?.let { listAdapter ->
            val adapter = listAdapter as EntryRightsAdapter
            if (adapter.items.isNotEmpty()) {
                adapter.items.clear()
                adapter.notifyDataSetChanged()
            }
        }
    }


    /**
     * Called once at creation and for each presenter result; a lock without a name leaves the
     * title unchanged.
     */
    fun updateViews(viewState: DeviceDetailsState) {
        viewState.device.lock?.let { lock ->
            lock.name?.let {
                binding!!.mToolbar.title = it
            }
        }
        // Makes the host rebuild the options menu for the new state.
        activity?.invalidateOptionsMenu()
    }

    fun handleEntryRightEvent(event: EntryRightViewModel.EntryRightState) {
        Log.d("Event", "Check ${event.operationStatus}")
        // Each handled branch resets the status so the toast fires once.
        when (event.operationStatus) {
            // Create and update clear the device id before the toast; delete keeps it, so the list
            // stays bound to the same lock.
            OperationStatus.ENTRY_RIGHT_CREATED -> {
                entryRightViewModel.setDeviceId(null)
                showAccessGranted()
                entryRightViewModel.resetOperationStatus()
            }
            OperationStatus.ENTRY_RIGHT_UPDATED -> {
                entryRightViewModel.setDeviceId(null)
                showAccessUpdated()
                entryRightViewModel.resetOperationStatus()
            }
            OperationStatus.ENTRY_RIGHT_DELETED -> {
                showAccessDeleted()
                entryRightViewModel.resetOperationStatus()
            }
            else -> Unit
        }
    }

    companion object
}
