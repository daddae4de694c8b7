/*
 * Lets the user pick a lock for a new entry right for the profile held in
 * usersViewModel.searchState, then opens the time window step. onCreateView builds the binding and
 * a LockPickerPresenter and starts a lock refresh. onResume joins the presenter's lock state, the
 * stored accounts and the user's entry rights into one filtered list for the RecyclerView. It also
 * wires lock clicks, pull to refresh, the toolbar and the search field. The search field feeds
 * Search actions back into locksListViewModel.actionEvents, which drives the same pipeline again.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.viewmodel.ble.BleViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.EntryRightViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LocksListViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.UsersViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.EntryRightViewModel.IerWorkflow
import com.evvelix.enterprise.vaultenterprise.utils.AuthenticationUtil
import javax.inject.Inject
import te.FragmentUserIerSelectLockBinding
import com.jakewharton.rxbinding3.view.focusChanges
import com.jakewharton.rxbinding3.widget.textChangeEvents
import xd.IerLockListAdapter
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import ze.LockPickerPresenter
import io.reactivex.schedulers.Schedulers

class UserIerSelectLockFragment : Hilt_UserIerSelectLockFragment() {

    /**
     * These view models are scoped to the activity, so other fragments of the same activity share
     * their state, such as the picked profile and the entry rights relay.
     */
    private val bleViewModel: BleViewModel by activityViewModels()
    private val locksListViewModel: LocksListViewModel by activityViewModels()
    private val usersViewModel: UsersViewModel by activityViewModels()
    private val entryRightViewModel: EntryRightViewModel by activityViewModels()
    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding!! calls below are only
     * valid while the view exists.
     */
    private var binding: FragmentUserIerSelectLockBinding? = null

    @Inject
    lateinit var authenticationUtil: AuthenticationUtil

    /**
     * Assigned in onCreateView and used by compose(presenter) in onResume, so onCreateView must
     * run first, as the fragment lifecycle ensures.
     */
    private lateinit var presenter: LockPickerPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentUserIerSelectLockBinding.inflate(inflater, container, false)
        this.binding = binding

        presenter = LockPickerPresenter(
            locksListViewModel,
            bleViewModel,
            LockPickerPresenter.Mode.IerLockPicker
        )
        // The refresh is started only while the fragment is attached to an activity, using the
        // application context rather than the activity.
        activity?.applicationContext?.let {
            presenter
                .refreshLocks(it)
                .subscribe()
                .apply {
                    // The refresh subscription is kept in compositeDisposable with the other
                    // subscriptions of this fragment.
                    compositeDisposable.add(this)
                }
        }
        // Shows the spinner until the first combined emission in onResume sets isRefreshing back
        // to false.
        this.binding!!.lockListLayout.isRefreshing = true
        return this.binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.recyclerView.apply {
            setLayoutManager(LinearLayoutManager(requireContext()))
            setHasFixedSize(true)
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.applicationContext?.let {
            locksListViewModel.refreshLocks(it)
        }

        /*
      Show only locks of the current account's profile. Without access to all locks, only locks
      marked as accessible are shown. Locks the user already has unlimited entry rights to are left out.
    */
        usersViewModel.searchState.userDetailItem?.let { profile ->
            Observables.combineLatest(
                locksListViewModel.actionEvents.compose(presenter),
                authenticationUtil.database.accountDao.observeAccounts().toObservable(),
                usersViewModel.entryRightRelay
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        // errors are ignored
                    },
                    onNext = { (state, accounts, entryRights) ->
                        val account = accounts.firstOrNull()
                        binding!!.lockListLayout.isRefreshing = false
                        val locks = if (state.searchText.isBlank()) {
                            // A blank or whitespace-only search keeps every lock from the state.
                            state.locks
                        } else {
                            state.locks.toMutableList().apply {
                                // Filters a mutable copy, so state.locks itself is left unchanged.
                                retainAll { lock -> state.matchesSearch(lock) }
                            }
                        }
                        val profileLocks = locks.filter { lock ->
                            val settings = account?.settings
                            // With no account, or an account without settings, no lock passes.
                            // Otherwise a lock is kept only if its customerId equals the
                            // profileId, for example 7 == 7.
                            settings != null && lock.customerId == settings.profileId
                        }
                        val canAccessAllLocks = account?.settings?.canAccessAllLocks ?: false
                        val unlimitedDeviceIds = entryRights.list
                            .filter { it.isUnlimited }
                            .map { it.deviceId }
                        val visibleLocks = if (canAccessAllLocks) {
                            // Example: with unlimited rights on device ids [3], lock 3 is hidden
                            // and locks 4 and 5 stay.
                            profileLocks.filter { !unlimitedDeviceIds.contains(it.id) }
                        } else {
                            // Without canAccessAllLocks, which defaults to false when there is no
                            // account, a lock must also have isGroupAdmin set.
                            profileLocks.filter { it.isGroupAdmin && !unlimitedDeviceIds.contains(it.id) }
                        }
                        val recyclerView = binding!!.recyclerView
                        if (recyclerView.adapter == null) {
                            // The adapter is built once, with the profile and click listener.
                            // Later emissions call update on it, which assumes the adapter is
                            // always an IerLockListAdapter.
                            recyclerView.adapter = IerLockListAdapter(
                                visibleLocks,
                                usersViewModel.lockClickListener,
                                profile
                            )
                        } else {
                            (recyclerView.adapter as IerLockListAdapter).update(visibleLocks)
                        }
                    }
                )
                .apply {
                    compositeDisposable.add(this)
                }
        }

        /*
      When a lock is picked, start the entry right for it and open the time window step.
    */
        usersViewModel.lockClickListener.clicks
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    // errors are ignored
                },
                onNext = { item ->
                    entryRightViewModel.sendEntryRightCommand(
                        item.lock.id,
                        entryRightItem = item,
                        sourceUserTab = IerWorkflow.USER_TAB_CREATE
                    )
                    navigate(
                        UserIerSelectLockFragmentDirections
                            .actionUserIerSelectLockFragmentToEntryRightSetTimeFragment(IerWorkflow.USER_TAB_CREATE.value)
                    )
                }
            )
            .apply {
                compositeDisposable.add(this)
            }

        binding!!.run {
            lockListLayout.setOnRefreshListener {
                // A pull to refresh only reloads locks. The combined subscription above then
                // delivers the new list and stops the spinner.
                locksListViewModel.refreshLocks(requireContext().applicationContext)
            }

            (activity as AppCompatActivity).run {
                // Lets the activity rebuild its options menu for this screen.
                invalidateOptionsMenu()
            }
            usersViewModel.searchState.userDetailItem?.let { profile ->
                toolbar.title = profile.fullName()
            }
            // Needed so onOptionsItemSelected receives the toolbar's up button click.
            setHasOptionsMenu(true)
            (activity as AppCompatActivity).apply {
                setSupportActionBar(toolbar)
                // The up arrow shown here reports android.R.id.home, which onOptionsItemSelected
                // turns into navigateBack.
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
            search.apply {
                hint = this@UserIerSelectLockFragment.resources.getString(R.string.searchDeviceText)
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search, 0, 0, 0)
                // Plain text input with suggestions turned off.
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                textChangeEvents()
                    .subscribe {
                        // Each text change becomes a Search action that the presenter applies. The
                        // result comes back to the combined subscription through state.searchText
                        // and matchesSearch.
                        locksListViewModel.actionEvents.onNext(
                            LockPickerPresenter.Action.Search(it.text.toString())
                        )
                    }
                    .apply {
                        compositeDisposable.add(this)
                    }
            }

            cancel.setOnClickListener {
                // Clearing the text emits an empty Search, so the list falls back to all locks,
                // and clearing focus hides the cancel button through focusChanges below.
                search.text = null
                search.clearFocus()
            }
            search.setOnTouchListener { _, _ ->
                cancel.visibility = View.VISIBLE
                // Returning false leaves the touch unconsumed, so the field still gets focus and
                // moves its cursor as usual.
                false
            }

            search.focusChanges().subscribe {
                val focusedView = activity?.currentFocus
                // Checks the activity's focused view rather than the emitted focus flag.
                if (focusedView == search) {
                    cancel.visibility = View.VISIBLE
                } else {
                    cancel.visibility = View.GONE
                    // Restores the search icon whenever the field loses focus.
                    search.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search, 0, 0, 0)
                }
            }.apply {
                compositeDisposable.add(this)
            }
            // Moves focus to the list so the search field does not start focused.
            recyclerView.requestFocus()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Only the up button is handled. Returning false for other items leaves them to the
            // rest of the menu handling.
            android.R.id.home -> {
                navigateBack()
                true
            }
            else -> false
        }
    }
}
