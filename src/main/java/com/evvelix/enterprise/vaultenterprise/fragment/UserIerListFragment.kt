/*
 * Lists the entry rights of the user held in UsersViewModel's search state as a searchable list
 * whose rows can be swiped. onStart sets up the relay and error subscriptions, the event observer
 * and the search box, then asks the view model to fetch the rights. Results arrive through
 * entryRightRelay into updateListItems, which builds the adapter and swipe helper on the first
 * list and later only swaps items. Row actions and swipes go through the shared userEvents
 * subject: updates navigate to the set-time screen, and deletes mark the row pending and wait for
 * a confirmation alert. checkEvents reads and resets one-shot event flags to show one toast per
 * finished add, update or delete.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evvelix.enterprise.api.entity.UserEntryRightListItem
import com.evvelix.enterprise.core.model.enums.EntryRightEventType
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import com.evvelix.enterprise.vaultenterprise.adapter.UserIerListAdapter
import com.evvelix.enterprise.vaultenterprise.repository.UsersRepository
import com.evvelix.enterprise.vaultenterprise.utils.MLAlert
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLView
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.EntryRightViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.UsersViewModel
import common.AlertCallback
import common.UserIerListFragmentBinding
import o.safeNavigate as navigateTo
import o.safeNavigate as navigateToAction
import common.showUserAlert
import common.showErrorAlert
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import nz.co.trademe.covert.Covert

class UserIerListFragment : MLView() {
  /**
   * Holds the view binding only between onCreateView and onDestroyView; the binding accessor
   * throws NullPointerException if it is read outside that window.
   */
  private var _binding: UserIerListFragmentBinding? = null
  /**
   * The host activity, cast in onCreateView and cleared in onDestroyView; mainActivity follows the
   * same non-null rule as binding.
   */
  private var _mainActivity: MainNavHostActivity? = null
  private val binding
    get() = _binding!!
  private val mainActivity
    get() = _mainActivity!!

  /**
   * Both view models are activity-scoped, so searchState and the event flags are shared with the
   * screens this fragment navigates to and returns from.
   */
  private val usersViewModel by activityViewModels<UsersViewModel>()
  private val entryRightViewModel by activityViewModels<EntryRightViewModel>()
  /**
   * Kept apart from viewDisposables so observeUserClicks can dispose the previous subscription
   * before it subscribes again on each onStart.
   */
  private var userClicksDisposable: Disposable? = null

  /**
   * Callback for the delete confirmation alert; only the parcel action and the cancel action do
   * any work.
   */
  private val confirmDeleteCallback = object : AlertCallback {
    override fun actionFun(fixme: String) { }
    override fun actionFun2(fixme: String) { }
    override fun dismissPermissionAlert() { }
    override fun actionPermissionSettings() { }
    override fun dismissSourceAlert() { }
    override fun actionSourceSettings() { }
    override fun onDismiss() { }

    // The alert returns its data, which confirmDelete always sets to the item being deleted, so
    // this cast matches that caller.
    override fun actionFunWithParcel(parcelable: Parcelable) {
      doDelete(parcelable as UserEntryRightListItem)
    }

    // Cancelling removes the pending mark that confirmDelete put on the row.
    override fun cancelFun() {
      clearPendingDeletes()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View? {
    _binding = UserIerListFragmentBinding.inflate(inflater, container, false)
    _mainActivity = activity as MainNavHostActivity
    // The spinner stays on until subscribe receives a list or an error.
    binding.swipeRefresh.isRefreshing = true
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.recycler.apply {
      layoutManager = LinearLayoutManager(this@UserIerListFragment.context, RecyclerView.VERTICAL, false)
      setHasFixedSize(true)
    }
  }

  /**
   * Subscriptions are made before the fetch, so its result reaches updateListItems.
   */
  override fun onStart() {
    super.onStart()
    subscribe()
    observeUserClicks()
    checkEvents()
    try {
      // With no selected user, the !! throws. Any exception from this fetch sends the user back,
      // because there is no list to show.
      usersViewModel.fetchEntryRightsForUser(usersViewModel.searchState.userDetailItem!!.id, true)
    } catch (e: Exception) {
      mainActivity.onBackPressed()
    }
    // Pull-to-refresh repeats the fetch, but a failure only stops the spinner instead of leaving
    // the screen.
    binding.swipeRefresh.setOnRefreshListener {
      try {
        usersViewModel.fetchEntryRightsForUser(usersViewModel.searchState.userDetailItem!!.id, true)
      } catch (e: Exception) {
        binding.swipeRefresh.isRefreshing = false
      }
    }
    mainActivity.invalidateOptionsMenu()
    usersViewModel.searchState.userDetailItem?.let { binding.toolbar.title = it.fullName() }
    // Together with invalidateOptionsMenu, this makes the activity rebuild its menu from
    // menu_user_ier_list.
    setHasOptionsMenu(true)
    mainActivity.apply {
      setToolbar(this@UserIerListFragment.binding.toolbar)
      supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
  }

  private fun observeUserClicks() {
    // Without this dispose, a second onStart would leave two observers, and one delete event would
    // open two alerts.
    userClicksDisposable?.dispose()
    userClicksDisposable = usersViewModel.userEvents.subject
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(onError = {
        VaultEnterpriseApp.logError(it)
      }, onNext = {
        when (it.userEventType) {
          UsersViewModel.UserEventType.USER_IER_UPDATED -> gotoUpdate(it.userEntryRightItem)
          UsersViewModel.UserEventType.USER_IER_DELETED -> confirmDelete(it.userEntryRightItem)
          else -> {}
        }
      })
    setupSearch()
  }

  /**
   * Each keystroke sends the whole text to usersViewModel.search. The filtered rows come back as
   * filteredList on entryRightRelay.
   */
  private fun setupSearch() {
    binding.searchEdit.apply {
      setCompoundDrawablesWithIntrinsicBounds(2131230977, 0, 0, 0)
      // These flags are combined to stop the keyboard from offering suggestions.
      inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
      addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, i: Int, i2: Int, i3: Int) {
          // Nothing to do
        }

        override fun onTextChanged(text: CharSequence?, i: Int, i2: Int, i3: Int) {
          usersViewModel.search(text.toString())
        }

        override fun afterTextChanged(editable: Editable?) {
          // Nothing to do
        }
      })
    }
    // Setting empty text also runs onTextChanged, so the search is reset to "". Focus then moves
    // off the field and the keyboard is hidden.
    binding.searchClear.setOnClickListener {
      binding.searchEdit.setText("")
      binding.swipeRefresh.requestFocus()
      binding.searchEdit.setCompoundDrawablesWithIntrinsicBounds(
        2131230977, 0, 0, 0
      )
      mainActivity.hideKeyboard()
    }
    // The clear button shows only while the search field has focus. Losing focus restores the
    // drawable and hides the keyboard.
    binding.searchEdit.setOnFocusChangeListener { v, hasFocus ->
      if (binding.searchEdit.hasFocus()) {
        binding.searchClear.visibility = View.VISIBLE
      } else {
        binding.searchClear.visibility = View.GONE
        binding.searchEdit.setCompoundDrawablesWithIntrinsicBounds(
          2131230977, 0, 0, 0
        )
        mainActivity.hideKeyboard()
      }
    }
    // Starts with focus on the refresh layout, so the search field is not focused at first.
    binding.swipeRefresh.requestFocus()
  }

  /**
   * The row is marked pending and redrawn before the user answers. The item travels as the alert's
   * data and comes back through actionFunWithParcel.
   */
  private fun confirmDelete(item: UserEntryRightListItem) {
    val rcvAdapter = binding.recycler.adapter as UserIerListAdapter
    rcvAdapter.pendingDeletes.add(item)
    rcvAdapter.notifyDataSetChanged()

    showUserAlert(mainActivity,
      MLAlert(
        title = 2132017796,
        message = 2132017871,
        positiveButton = 2132017924,
        data = item,
        showCancel = true
      ),
      confirmDeleteCallback
    )
  }

  /**
   * Pending marks are cleared right away. The updated list comes later from entryRightRelay, and a
   * failure comes through errorSubject.
   */
  private fun doDelete(item: UserEntryRightListItem) {
    usersViewModel.deleteUserIer(item)
    clearPendingDeletes()
  }

  /**
   * Swipes do not delete directly. doOnSwipe posts a USER_IER_DELETED event, so a swipe takes the
   * same confirmation path as the row's delete action. Only rows of view type 0 can be swiped.
   * disablePullToRefreshOnSwipe keeps a sideways swipe from starting a refresh.
   */
  private fun buildSwipeVHAdapter(): Covert.Builder {
    val config = Covert.Config(
      Covert.Icon(R.drawable.ic_delete, 2131100373, 2131099819),
      Covert.Icon(R.drawable.ic_delete, 2131099819, 2131100373),
      2131099819, 2131099819, true, Covert.CornerFlag.Disabled
    )
    val activeBuilder = Covert.with(config).setSwipeEnabledCallback(
      { viewHolder: RecyclerView.ViewHolder -> viewHolder.itemViewType == 0 }
    )
    val swipeableBuilder = activeBuilder.setIsActiveCallback(
      { _: RecyclerView.ViewHolder -> true }
    )
    // Looks up the item at the swiped row's adapterPosition. A null entry posts no event.
    val handlerBuilder = swipeableBuilder.doOnSwipe(
      { viewHolder: RecyclerView.ViewHolder, _: Covert.SwipeDirection ->
        binding.recycler.adapter?.let {
          (it as UserIerListAdapter).items[viewHolder.adapterPosition]?.let { item ->
            usersViewModel.userEvents.subject.onNext(
              UsersRepository.UserEntryRightEvent(item, UsersViewModel.UserEventType.USER_IER_DELETED)
            )
          }
        }
      }
    )
    return handlerBuilder.disablePullToRefreshOnSwipe(binding.swipeRefresh)
  }

  /**
   * The empty view follows the list size, so it shows for a zero-length list.
   */
  private fun updateListItems(items: List<UserEntryRightListItem>) {
    if (items.isEmpty()) binding.emptyView.visibility = View.VISIBLE
    else binding.emptyView.visibility = View.GONE
    binding.apply {
      if (recycler.adapter == null) {
        // The swipe helper is attached only on this first path. Later lists go through setItems,
        // so the helper is never attached twice.
        buildSwipeVHAdapter().attachTo(recycler)
        recycler.adapter = UserIerListAdapter(items, usersViewModel.userEvents)
      } else {
        (recycler.adapter as UserIerListAdapter).setItems(items)
      }
    }
  }

  /**
   * A cached relay value is shown at once using its full list. Each later emission uses
   * filteredList.
   */
  private fun subscribe() {
    usersViewModel.entryRightRelay.value?.let {
      updateListItems(it.list)
      binding.swipeRefresh.isRefreshing = false
    }

    // After each emission, checkEvents runs so that its toast appears after the list shows the
    // change.
    usersViewModel.entryRightRelay
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(onError = {
        binding.swipeRefresh.isRefreshing = false
        VaultEnterpriseApp.logError(it)
      }, onNext = {
        VaultEnterpriseApp.log("IER", it.filteredList.map { e -> e.deviceName }.toString())
        updateListItems(it.filteredList)
        binding.swipeRefresh.isRefreshing = false
        checkEvents()
      }).let { viewDisposables.add(it) }

    // Any error stops the spinner, drops pending marks and shows a generic error alert.
    usersViewModel.errorSubject
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(onNext = {
        binding.swipeRefresh.isRefreshing = false
        this@UserIerListFragment.clearPendingDeletes()
        showErrorAlert(null)
      }).let { viewDisposables.add(it) }
  }

  /**
   * The nullable cast covers calls made before the first list has created the adapter. The list is
   * redrawn only when marks were actually removed.
   */
  private fun clearPendingDeletes() {
    val rcvAdapter = (binding.recycler.adapter as UserIerListAdapter?)
    if (rcvAdapter?.pendingDeletes?.isNotEmpty() == true) {
      rcvAdapter.pendingDeletes.clear()
      rcvAdapter.notifyDataSetChanged()
    }
  }

  /**
   * Each flag is reset before it is checked, so an event toasts once even though this runs on
   * every onStart and every relay emission. The repository flag and the entry-right flag are
   * handled separately, so one call can show two toasts.
   */
  private fun checkEvents() {
    usersViewModel.apply {
      val e = repository.userEvent
      repository.userEvent = UsersViewModel.UserEventType.NONE
      when (e) {
        UsersViewModel.UserEventType.USER_IER_ADDED -> {
          Toast.makeText(
            requireActivity(), getString(2132017191), Toast.LENGTH_LONG
          ).show()
        }
        UsersViewModel.UserEventType.USER_IER_UPDATED -> {
          Toast.makeText(
            requireActivity(), getString(2132017193), Toast.LENGTH_LONG
          ).show()
        }
        UsersViewModel.UserEventType.USER_IER_DELETED -> {
          Toast.makeText(
            requireActivity(), getString(2132017190), Toast.LENGTH_LONG
          ).show()
        }
        else -> {}
      }
    }
    entryRightViewModel.apply {
      // Values that are not EntryRightEventType cast to null and fall into else.
      val type = event.type as? EntryRightEventType
      event.type = EntryRightEventType.NONE
      when (type) {
        EntryRightEventType.ENTRY_RIGHT_CREATED_USER_TAB -> {
          Toast.makeText(
            requireActivity(), getString(2132017191), Toast.LENGTH_LONG
          ).show()
        }
        EntryRightEventType.ENTRY_RIGHT_UPDATED_USER_TAB -> {
          Toast.makeText(
            requireActivity(), getString(2132017193), Toast.LENGTH_LONG
          ).show()
        }
        EntryRightEventType.ENTRY_RIGHT_DELETED -> {
          Toast.makeText(
            requireActivity(), getString(2132017190), Toast.LENGTH_LONG
          ).show()
        }
        else -> {}
      }
    }
  }

  /**
   * The workflow is set up in the shared EntryRightViewModel first. The USER_TAB_UPDATE value is
   * then passed as the navigation argument, so the set-time screen knows which flow it serves.
   */
  private fun gotoUpdate(item: UserEntryRightListItem) {
    entryRightViewModel.setWorkflow(
      item.entryRightId, item, user = item.matchesUser()
    )
    UserIerListFragmentDirections.actionUserIerListFragmentToEntryRightSetTimeFragment(
      EntryRightViewModel.IerWorkflow.USER_TAB_UPDATE.value
    ).let { findNavController().navigateTo(it) }
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.menu_user_ier_list, menu)
    super.onCreateOptionsMenu(menu, inflater)
  }

  override fun onPrepareOptionsMenu(menu: Menu) {
    super.onPrepareOptionsMenu(menu)
  }

  private fun gotoAddEntryRight() {
    findNavController().navigateToAction(R.id.action_userIerListFragment_to_userIerSelectLockFragment)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.menu_list_add -> {
        gotoAddEntryRight()
        true
      }
      // The home button triggers back navigation and still returns the result of super.
      android.R.id.home -> {
        mainActivity.onBackPressed()
        super.onOptionsItemSelected(item)
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  /**
   * The event subscription is disposed and the binding and activity references are dropped, so
   * nothing holds the destroyed view.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    userClicksDisposable?.dispose()
    _binding = null
    _mainActivity = null
  }
}
