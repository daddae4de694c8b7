/*
 * Drives the user management screens: the users list and the user in focus, a user's details,
 * edits, deletion and password reset, invitations, group assignment and entry rights. Every server
 * call takes an authorization from util.write(), picks the region's API through
 * manager.read(closed.region()), works on the io scheduler and delivers on the main thread. Screen
 * state lives in searchState and is published through setState on resultSubject, while groups and
 * entry rights keep their own BehaviorSubjects and every failure goes through onError to
 * errorSubject. Outcomes a screen must react to once are left in repository.userEvent.
 * Subscriptions are held either by a Disposable field that is disposed before the call restarts or
 * by one of two CompositeDisposables, and onCleared releases them all.
 */
package com.evvelix.enterprise.vaultenterprise.viewmodel.users

import android.util.Log
import androidx.lifecycle.ViewModel
import com.evvelix.enterprise.api.entity.CreateUserRequest
import com.evvelix.enterprise.api.entity.EditUserRequest
import com.evvelix.enterprise.api.entity.UserEntryRightListItem
import com.evvelix.enterprise.api.util.VaultEnterpriseError
import com.evvelix.enterprise.core.model.Authorization
import com.evvelix.enterprise.core.model.Group
import com.evvelix.enterprise.core.model.UserListItem
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository
import com.evvelix.enterprise.vaultenterprise.repository.CustomerSpaceRepository
import com.evvelix.enterprise.vaultenterprise.repository.FellowshipCustomerRepository
import com.evvelix.enterprise.vaultenterprise.repository.ProfileRepository
import com.evvelix.enterprise.vaultenterprise.repository.UsersRepository
import com.evvelix.enterprise.vaultenterprise.utils.AuthenticationUtil
import com.evvelix.enterprise.vaultenterprise.utils.RegionManager
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLError
import com.evvelix.enterprise.api.util.ApiError
import common.DefaultScalingStrategy
import common.EntryRightIdRequest
import common.EntryRightsRequest
import common.GroupAssignmentRequest
import common.NavigationEvent
import common.PasswordResetRequest
import common.PreviewSize
import common.PreviewSizeComparator
import common.ScalingStrategy
import common.SearchFilter
import common.SessionManager
import me.UserDetailItem
import common.UserIdRequest
import common.UserListEvent
import common.ViewState
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function4
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.time.ZonedDateTime
import java.util.Collections
import javax.inject.Inject

/**
 * The constructor parameters are injected. AuthenticationUtil supplies the authorization,
 * RegionManager with SessionManager's region supplies the API client, and UsersRepository holds
 * the local users table and the pending userEvent.
 */
class UsersViewModel @Inject constructor(
    val util: AuthenticationUtil,
    val repository: UsersRepository,
    private val repository1: ProfileRepository,
    val authorizationRepository: AuthorizationRepository,
    private val manager: RegionManager,
    private val closed: SessionManager,
    repository2: FellowshipCustomerRepository,
    private val customerSpaceRepository: CustomerSpaceRepository
) : ViewModel() {
    /**
     * Holds the running user details request, so a new getUserDetails call cancels the previous
     * one and only the latest response is applied.
     */
    private var computationDisposable: Disposable? = null
    var userDisposable: Disposable? = null
    /**
     * Holds the combined users list subscription started by fetchUsers. Restarting the list (for
     * example when selectUser focuses another user) disposes it first.
     */
    private var queueDisposable: Disposable? = null
    /**
     * Lazily created by stateSubject, setState or reset. Because init reads stateSubject, the
     * subject exists from construction on unless it is set back to null from outside.
     */
    var resultSubject: PublishSubject<UsersState>? = null
    /**
     * Holds the running editUser call, so a second edit cancels the first one before its
     * completion triggers a details reload.
     */
    private var ratingDisposable: Disposable? = null
    /**
     * The latest state. setState replaces it before publishing, so code that runs after setState
     * and reads this field sees the published value.
     */
    var searchState = UsersState()
    /**
     * Owns the users sync, the init forwarding subscription, user creation and group loading. It
     * is cleared, not disposed, in onCleared.
     */
    val groupSubject = CompositeDisposable()
    /**
     * Owns the delete, entry rights, entry right deletion and password reset calls. These calls
     * are not cancelled individually, so several can run at once until onCleared.
     */
    val entryRightsDisposable = CompositeDisposable()
    /**
     * Emits UserDeleted when delete is called with navigateBack, so the screen can leave the
     * deleted user.
     */
    var navigationSubject: PublishSubject<NavigationEvent> = PublishSubject.create()
    /**
     * A BehaviorSubject so a screen that subscribes late still receives the current groups, filter
     * and selection. reset replaces the subject itself, so subscribers must read the field again
     * afterwards.
     */
    var groupRelay: BehaviorSubject<GroupListState> = BehaviorSubject.createDefault(GroupListState())
    var entryRightRelay: BehaviorSubject<EntryRightListState> =
        BehaviorSubject.createDefault(EntryRightListState())
    /**
     * Receives every error as an MLError after onError has mapped it. Nothing here completes it.
     */
    var errorSubject: PublishSubject<MLError> = PublishSubject.create()

    /**
     * Sends the edit and, once the server accepts it, reloads the user's details with isUpdated
     * set. That reload refreshes searchState and marks USER_UPDATED if no other event is pending.
     */
    fun editUser(request: EditUserRequest) {
        // With deletePhone the request carries no phone number. The request object passed in is
        // changed in place.
        if (request.deletePhone) {
            request.phoneNumber = null
        }
        // A previous edit still in flight is cancelled, so its completion never reloads details.
        ratingDisposable?.dispose()
        ratingDisposable = util.write()
            .flatMapCompletable { authorization ->
                manager.read(closed.region()).editUser(authorization.token, request)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { onError(it) },
                onComplete = { getUserDetails(request.id, isUpdated = true) }
            )
    }

    /**
     * Focuses a user: records the id, restarts the list watch on that user, and loads the user's
     * details. For an existing user the entry rights are then loaded with errors shown. For a new
     * user the group list is republished instead.
     */
    fun selectUser(item: UserListItem, isNewUser: Boolean) {
        searchState.userId = item.id
        fetchUsers(searchState.searchFilter, item)
        getUserDetails(item.id, isNewUser, false)
        if (!isNewUser) {
            fetchEntryRightsForUser(item.id, false)
            return
        }
        // The rebuilt GroupListState keeps only the loaded groups and the new-user flag, so the
        // filter resets to empty and the selection to none until the details response fills it in
        // through selectedGroupIds.
        val relay = groupRelay
        val groups = relay.value?.list ?: emptyList()
        relay.onNext(GroupListState(list = groups, isNewUser = isNewUser))
    }

    /**
     * Starts a sync and publishes the current state with isRefreshing set. It returns that new
     * state, because setState has already stored it in searchState.
     */
    fun refresh(): UsersState {
        refreshUsers()
        setState(searchState.copy(isRefreshing = true))
        return searchState
    }

    /**
     * Builds each list state from four sources: the stored authorizations, the session's refresh
     * events, the users stream for the given user (or null) and whether customer spaces exist.
     * Only the latest subscription stays active.
     */
    private fun fetchUsers(searchFilter: SearchFilter, item: UserListItem?) {
        queueDisposable?.dispose()
        val authorizationDao = authorizationRepository.authorizationDao
        // combineLatest emits nothing until every source has emitted at least once, then emits
        // again whenever any of them changes. The combiner runs on whichever background thread
        // emitted last.
        queueDisposable = Observable.combineLatest(
            authorizationDao.getAll().toObservable(),
            closed.refreshEvents(),
            repository.observeUsers(item?.id),
            customerSpaceRepository.hasCustomerSpaces(),
            Function4<List<Authorization>, Unit, List<UserListItem>, Boolean, UsersState> { authorizations, _, users, canSwap ->
                val userItem = users.firstOrNull()
                // The state is read here off the main thread, so it can be older than the state
                // current when onNext runs.
                val state = searchState
                val authorization = authorizations.firstOrNull()
                val isRefreshing = closed.isRefreshing()
                // keep the loaded detail while it still belongs to the user in focus
                val detailItem = if (searchState.userDetailItem != null &&
                    searchState.userDetailItem?.id == userItem?.id
                ) {
                    // Example: a focused user with id 7 and hasAccess true, while the stored
                    // detail also has id 7, keeps the loaded detail and only takes hasAccess from
                    // the list. If the stored detail had id 5, a fresh detail is built from the
                    // list item. An empty users list gives null for both.
                    searchState.userDetailItem!!.copy(hasAccess = userItem?.hasAccess ?: false)
                } else {
                    userItem?.toDetailItem()
                }
                state.copy(
                    authorization = authorization,
                    searchFilter = searchFilter,
                    userListItemInFocus = userItem,
                    canSwap = canSwap,
                    userDetailItem = detailItem,
                    isRefreshing = isRefreshing
                )
            }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    VaultEnterpriseApp.logError(it)
                    onError(it)
                },
                onNext = { state ->
                    // the state was built off the main thread: details loaded since then for the
                    // user in focus stay
                    val loaded = searchState.userDetailItem?.takeIf { it.id == state.userListItemInFocus?.id }
                    setState(if (loaded == null) state else state.copy(userDetailItem = loaded.copy(hasAccess = state.userListItemInFocus?.hasAccess ?: false)))
                }
            )
    }

    /**
     * Syncs users from the server and tells the session manager the refresh has ended, whether or
     * not it succeeded. The sync result carries the failure instead of signalling an error, so the
     * failure is routed to onError by hand.
     */
    private fun refreshUsers() {
        repository.syncUsers()
            .observeOn(AndroidSchedulers.mainThread())
            .map { result ->
                closed.onUsersRefreshed()
                // A result with no exception is a successful sync, and nothing more is done.
                val e = result.exceptionOrNull()
                if (e != null) {
                    onError(e)
                }
            }
            .subscribe()
            .addTo(groupSubject)
    }

    /**
     * Deletes a user on the server, then from the local table, then either sends UserDeleted or
     * leaves USER_DELETED pending. The in-progress flag is shown first and cleared on success or
     * failure, and pendingDeleteId goes back to -1. The call only starts this work and returns the
     * state as it was before any of these steps ran.
     */
    fun delete(userId: Int, navigateBack: Boolean = false): UsersState {
        util.write()
            .flatMapCompletable { authorization ->
                manager.read(closed.region()).deleteUser(authorization.token, UserIdRequest(userId))
            }
            .andThen(CompletableSource { observer ->
                repository.usersDao.deleteById(userId)
                // These sources run on the io thread, so state and UI signals are posted to the
                // main thread, where setState and the subjects are used elsewhere.
                AndroidSchedulers.mainThread().scheduleDirect {
                    if (navigateBack) {
                        navigationSubject.onNext(NavigationEvent.UserDeleted)
                    } else {
                        repository.userEvent = UserEventType.USER_DELETED
                    }
                }
                observer.onComplete()
            })
            .startWith(CompletableSource { observer ->
                // mark the delete as running before the server call
                AndroidSchedulers.mainThread().scheduleDirect {
                    setState(searchState.copy(confirmingDelete = false, inProgressDelete = true))
                }
                observer.onComplete()
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    VaultEnterpriseApp.logError(it)
                    setState(
                        searchState.copy(pendingDeleteId = -1, confirmingDelete = false, inProgressDelete = false)
                    )
                    onError(it)
                },
                onComplete = {
                    setState(
                        searchState.copy(pendingDeleteId = -1, confirmingDelete = false, inProgressDelete = false)
                    )
                }
            )
            .addTo(entryRightsDisposable)
        // Returns the state at call time. The delete flags change later through setState.
        return searchState
    }

    /**
     * Loads a user's entry rights and republishes them filtered by the filter text already in
     * place. With silent, failures are dropped instead of being shown.
     */
    fun fetchEntryRightsForUser(userId: Int, silent: Boolean = false) {
        util.write()
            .flatMap { authorization ->
                manager.read(closed.region()).getEntryRights(authorization.token, EntryRightsRequest(userId))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    if (!silent) {
                        // A silent reload, such as the one after deleting an entry right, does not
                        // surface an error.
                        onError(it)
                    }
                },
                onNext = { response ->
                    val filterText = entryRightRelay.value?.filterText ?: ""
                    val relay = entryRightRelay
                    val current = entryRightRelay.value ?: EntryRightListState()
                    relay.onNext(
                        current.copy(
                            list = response.entryRights,
                            filteredList = response.entryRights.filter { it.matchesFilter(filterText) }
                        )
                    )
                }
            )
            .addTo(entryRightsDisposable)
    }

    /**
     * True when userId is the signed-in user's id. Without an authorization the id compares as -1,
     * so no user matches.
     */
    fun isSelected(userId: Int): Boolean {
        val authorization = searchState.authorization
        val intValue = authorization?.userInfo?.userId?.toInt() ?: -1
        return intValue == userId
    }

    /**
     * True when the focused user is not the signed-in user. Any exception thrown while checking is
     * logged and also counts as true.
     */
    fun isSelectedOrDefault(): Boolean {
        return try {
            val state = searchState
            state.isNotCurrentUser(state.userListItemInFocus)
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    /**
     * Logs the error, then publishes it. An MLError is passed through unchanged; any other error
     * is classified by ApiError into the network, duplicate, invalid request or generic cases.
     */
    private fun onError(e: Throwable) {
        VaultEnterpriseApp.logError(e)
        if (e is MLError) {
            errorSubject.onNext(e)
            return
        }
        errorSubject.onNext(
            when (ApiError.from(e).type) {
                // I/O failures become a network error with a fixed message, whatever the original
                // message was.
                VaultEnterpriseError.IO_EXCEPTION -> MLError.Network("No Network Available")
                VaultEnterpriseError.DUPLICATE_USER, VaultEnterpriseError.DUPLICATE_USER2 -> UserManagementError.DuplicateUserError()
                VaultEnterpriseError.INVALID_REQUEST -> UserManagementError.InvalidRequestError()
                VaultEnterpriseError.DUPLICATE_PHONE_NUMBER -> UserManagementError.DuplicatePhoneNumber()
                VaultEnterpriseError.DUPLICATE_FELLOWSHIP_USER, VaultEnterpriseError.DUPLICATE_FELLOWSHIP_USER2 -> UserManagementError.DuplicateFellowShipUser()
                else -> MLError.Generic(e.message ?: "")
            }
        )
    }

    /**
     * Returns to an empty state and publishes it, then replaces both relays with empty ones.
     * Anyone still subscribed to the old relays stops receiving updates.
     */
    fun reset() {
        searchState = UsersState()
        val subject = resultSubject
        if (subject == null) {
            val create = PublishSubject.create<UsersState>()
            resultSubject = create
            create.onNext(searchState)
        } else {
            subject.onNext(searchState)
        }
        // New subject instances, not new values: screens must subscribe to these fields again
        // after reset.
        groupRelay = BehaviorSubject.createDefault(GroupListState())
        entryRightRelay = BehaviorSubject.createDefault(EntryRightListState())
    }

    /**
     * The single path for changing searchState. It stores the state first and then publishes it,
     * so subscribers reading searchState see the same value.
     */
    fun setState(state: UsersState) {
        searchState = state
        val subject = resultSubject
        // A PublishSubject created here has no subscribers yet, so this first emission reaches no
        // one.
        if (subject == null) {
            val create = PublishSubject.create<UsersState>()
            resultSubject = create
            create.onNext(state)
            return
        }
        subject.onNext(state)
    }

    /**
     * Loads one user's details, stores them in searchState and rebuilds the group state, keeping
     * the loaded groups and filter. The selection comes from the user's groupIds and isNewUser
     * from the argument. It optionally marks USER_UPDATED and reloads entry rights.
     */
    fun getUserDetails(
        userId: Int,
        isNewUser: Boolean = false,
        isUpdated: Boolean = false,
        refreshEntryRights: Boolean = false
    ) {
        // Only the latest details request is applied. An older one is disposed before it can
        // overwrite the newer user.
        computationDisposable?.dispose()
        // retry(3) resubscribes the whole chain, including util.write(), after a failure, so the
        // request is tried up to four times before onError is called.
        computationDisposable = util.write()
            .flatMap { authorization ->
                manager.read(closed.region()).getUserDetails(authorization.token, UserIdRequest(userId))
            }
            .subscribeOn(Schedulers.io())
            .retry(3L)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { onError(it) },
                onNext = { detail ->
                    setState(searchState.copy(userDetailItem = detail))
                    val groups = groupRelay.value
                    groupRelay.onNext(
                        GroupListState(
                            groups?.list ?: emptyList(),
                            groups?.searchFilter ?: "",
                            selectedGroupIds(this, detail),
                            isNewUser
                        )
                    )
                    if (isUpdated) {
                        // markUserUpdated leaves an event that is already pending in place.
                        markUserUpdated(this)
                    }
                    if (refreshEntryRights) {
                        fetchEntryRightsForUser(detail.id)
                    }
                }
            )
    }

    /**
     * Merges the given fields into the pending new user request. A null argument keeps the current
     * value, and clearEmail empties the e-mail even when an e-mail is passed. Example: passing
     * only firstName changes the first name and copies the rest.
     */
    fun updateNewUserRequest(
        firstName: String? = null,
        lastName: String? = null,
        enabled: Boolean? = null,
        notify: Boolean? = null,
        email: String? = null,
        clearEmail: Boolean = false
    ) {
        var newEmail: String? = null
        try {
            val state = searchState
            // startNewUser must have created the request first. Without it this throws, and the
            // catch turns that into a generic error.
            val request = state.newUserRequest!!
            val newFirstName = firstName ?: searchState.newUserRequest!!.firstName
            val newLastName = lastName ?: searchState.newUserRequest!!.lastName
            val newEnabled = enabled ?: searchState.newUserRequest!!.isActive
            val newNotify = notify ?: searchState.newUserRequest!!.notify
            // newEmail stays null when clearEmail is set, so the copy removes the e-mail.
            if (!clearEmail) {
                newEmail = email ?: searchState.newUserRequest!!.emailAddress
            }
            setState(
                state.copy(
                    newUserRequest = request.copy(
                        firstName = newFirstName,
                        lastName = newLastName,
                        enabled = newEnabled,
                        notify = newNotify,
                        email = newEmail
                    )
                )
            )
        } catch (e: Exception) {
            // Any failure, including a missing request, becomes the same generic error and leaves
            // the state unchanged.
            errorSubject.onNext(MLError.Generic("Unexpected Error"))
        }
    }

    /**
     * Releases every subscription this class holds, including the init subscription that forwards
     * states.
     */
    public override fun onCleared() {
        entryRightsDisposable.clear()
        groupSubject.clear()
        userDisposable?.dispose()
        queueDisposable?.dispose()
        computationDisposable?.dispose()
        ratingDisposable?.dispose()
    }

    // The names the user screens read the state, its streams and the pending user event by, and
    // the operations they start (the list, a user's details and edits, the invitation, groups).

    /** The users list screen's events; its presenter (common.UserListPresenter) handles them. */
    val viewEvents: PublishSubject<UserListEvent> = PublishSubject.create()

    /** Every new state, as setState publishes it. */
    val stateSubject: PublishSubject<UsersState>
        get() = resultSubject ?: PublishSubject.create<UsersState>().also { resultSubject = it }

    /** Set by a screen that wants a signal with each new state (the name editor). */
    var userEventSuccessSubject: PublishSubject<Unit>? = null

    /** Set by the phone numbers screen, which takes each new state through it. */
    var phoneSubject: PublishSubject<UsersState>? = null

    /**
     * Runs during construction. Reading stateSubject here creates resultSubject, and each state is
     * then forwarded to whichever of the two optional subjects a screen has set.
     */
    init {
        stateSubject.subscribe { newState ->
            userEventSuccessSubject?.onNext(Unit)
            phoneSubject?.onNext(newState)
        }.addTo(groupSubject)
    }

    /** Loads the users list again from the server (the list's refresh). */
    fun reload() {
        // Marks the refresh as started in the session manager before the sync, which later calls
        // onUsersRefreshed.
        closed.onUsersRefreshStarted()
        refresh()
    }

    /** Starts watching the signed-in user's authorization and the users list. */
    fun loadUsers() {
        // Watches the list without a user to focus. A later selectUser restarts the watch on that
        // user.
        fetchUsers(this, searchState.searchFilter)
    }

    /** A user shared with this organization by another is shown but not changed here. */
    fun isReadOnly(): Boolean = searchState.userListItemInFocus?.let { searchState.isSharedAccess(it) } ?: false

    // The user's entry rights screen (UserIerListFragment): its list, search, rows' events and delete.

    /** The list shows the entry rights whose lock name holds the text. */
    fun search(filterText: String) {
        // The filter is always applied to the full list, so clearing the text brings every entry
        // right back.
        val current = entryRightRelay.value ?: EntryRightListState()
        entryRightRelay.onNext(current.copy(filterText = filterText, filteredList = current.list.filter { it.matchesFilter(filterText) }))
    }

    /** Removes the entry right on the server; the list is read again and tells the delete. */
    fun deleteUserIer(item: UserEntryRightListItem) {
        // On success USER_IER_DELETED is left pending and the user's entry rights are reloaded
        // silently, so a failed reload does not surface.
        util.write()
            .flatMapCompletable { authorization -> deleteEntryRight(this, item, authorization) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { onError(it) }, onComplete = {
                repository.userEvent = UserEventType.USER_IER_DELETED
                fetchEntryRightsForUser(item.userId, true)
            })
            .addTo(entryRightsDisposable)
    }

    /** What a row of the user's entry rights asks (edit, delete). */
    inner class UserIerEvents {
        /**
         * Rows push their requests into this subject, and the screen subscribes to it.
         */
        val subject: PublishSubject<UsersRepository.UserEntryRightEvent> = PublishSubject.create()
    }

    val userEvents = UserIerEvents()

    /** The lock picked for the user's new entry right. */
    val lockClickListener = xd.LockClickListener()

    /** Sends the user an e-mail to reset the password; USER_PASSWORD_RESET tells it is sent. */
    fun resetPW(item: UserListItem) {
        // Uses the e-mail from the loaded details only when they belong to this user. Otherwise
        // the list item's username is used as the address.
        val email = searchState.userDetailItem?.takeIf { it.id == item.id }?.email ?: item.username
        util.write()
            .flatMapCompletable { authorization -> resetPassword(this, email, authorization) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { onError(it) },
                onComplete = {
                    repository.userEvent = UserEventType.USER_PASSWORD_RESET
                    setState(searchState)
                }
            )
            .addTo(entryRightsDisposable)
    }

    /** The invitation's access step: always, or time restricted until an end date. */
    data class UserForm(
        val isAlways: Boolean = true,
        val isTimeRestricted: Boolean = false,
        val endDate: String? = null
    )

    /**
     * The invitation screen's view of the signed-in authorization and the access form.
     */
    data class UiState(val authorization: Authorization?, val request: UserForm?)

    var userForm: UserForm? = null

    /**
     * Built fresh on each read from searchState and userForm.
     */
    val uiState: UiState get() = UiState(searchState.authorization, userForm)

    /**
     * Every published state is mapped to the current uiState. The emitted value is ignored because
     * setState has already stored it in searchState.
     */
    val uiStateSubject: Observable<UiState> get() = stateSubject.map { uiState }

    /** Starts an invitation: an empty new user and the access form at "always". */
    fun startNewUser() {
        // The access form starts at always, and any pending user event is cleared.
        userForm = UserForm()
        repository.userEvent = UserEventType.NONE
        setState(searchState.copy(newUserRequest = CreateUserRequest()))
    }

    /** Always and time restricted exclude each other; always has no end date. */
    fun updateUserForm(
        isAlways: Boolean? = null,
        isTimeRestricted: Boolean? = null,
        endDate: String? = null,
        clearEndDate: Boolean = false
    ) {
        // Changes the access form and republishes the state so the invitation screen redraws.
        // Example: from always, passing isTimeRestricted true sets always to false and keeps the
        // given or previous end date. Passing isTimeRestricted false alone switches back to always
        // and drops the end date.
        val form = userForm ?: UserForm()
        var always = isAlways ?: form.isAlways
        var restricted = isTimeRestricted ?: form.isTimeRestricted
        if (isAlways == true) restricted = false
        if (isTimeRestricted == true) always = false
        // Turning always off without naming the other option switches to time restricted.
        if (isAlways == false && isTimeRestricted == null) restricted = true
        if (isTimeRestricted == false && isAlways == null) always = true
        // The end date is kept only while time restricted and not cleared; a new value replaces
        // the stored one.
        userForm = UserForm(always, restricted, if (clearEndDate || always) null else endDate ?: form.endDate)
        setState(searchState)
    }

    /**
     * Creates the invited user, unless the access would end in the past. The new user joins the
     * users list, becomes the user shown, and USER_CREATED is pending.
     */
    fun setPermissionsDone(): SubmitValidationResult {
        // Checks the access end date, stores it in the request, and starts the create call. It
        // returns SUCCESS as soon as the call is started, so server failures arrive later through
        // errorSubject.
        val form = userForm ?: UserForm()
        val endDate = if (form.isAlways) null else form.endDate
        // The end date is parsed as a ZonedDateTime. A date that cannot be parsed does not count
        // as past and is sent as it is.
        val endsInPast = endDate != null &&
            runCatching { ZonedDateTime.parse(endDate).isBefore(ZonedDateTime.now()) }.getOrDefault(false)
        if (endsInPast) {
            return SubmitValidationResult.ERROR_ENDS_IN_PAST
        }
        val request = searchState.newUserRequest ?: CreateUserRequest()
        // The end date must be stored before the call, because createUser reads the request from
        // searchState when it is subscribed.
        setState(searchState.copy(newUserRequest = request.copy(endDate = endDate)))
        // The new user is inserted into the local table on the io thread. Then the user is focused
        // as a new user, USER_CREATED is left pending, and the pending request is cleared.
        util.write()
            .flatMap { authorization -> createUser(this, authorization) }
            .map { item ->
                repository.usersDao.insert(item)
                item
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { onError(it) },
                onNext = { item ->
                    repository.userEvent = UserEventType.USER_CREATED
                    selectUser(item, true)
                    setState(searchState.copy(userListItemInFocus = item, newUserRequest = null))
                }
            )
            .addTo(groupSubject)
        return SubmitValidationResult.SUCCESS
    }

    /** Loads the organization's groups for the groups screen (admins see all, others theirs). */
    fun loadGroups() {
        // Loads the groups with the authorization that fetched them. onGroupsLoaded then keeps all
        // groups for an admin, or only those the requester administers for anyone else.
        util.write()
            .flatMap { authorization ->
                manager.read(closed.region()).getGroups(authorization.token).map { response ->
                    Pair(listOf(authorization), response.items.map { item ->
                        Group(0, item.id, item.name, item.requestingUserIsMember, item.requestingUserIsGroupAdmin)
                    })
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { onError(it) }, onNext = { onGroupsLoaded(this, it) })
            .addTo(groupSubject)
    }

    /** Selects or unselects a group for the user shown. */
    fun toggleGroup(groupId: Int) {
        val current = groupRelay.value ?: GroupListState()
        // Example: with selection [2, 5], toggling 5 leaves [2], and toggling 9 gives [2, 5, 9].
        val selected = if (groupId in current.selected) current.selected - groupId else current.selected + groupId
        groupRelay.onNext(current.copy(selected = selected))
    }

    /**
     * Only stores the group filter text in the relay; the list itself is not filtered here.
     */
    fun updateSearchQuery(text: String) {
        val current = groupRelay.value ?: GroupListState()
        groupRelay.onNext(current.copy(searchFilter = text))
    }

    /** Saves the selected groups of the user shown, then loads the user's details again. */
    fun saveGroups(): Completable =
        util.write()
            .flatMapCompletable { authorization -> updateGroups(this, authorization) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { searchState.userId?.let { getUserDetails(it, isUpdated = true) } }
            .doOnError { onError(it) }


    companion object {
        /**
         * Static entry points take the model explicitly and reach its private members. This one
         * watches the list without focusing a user.
         */
        @JvmStatic
        fun fetchUsers(model: UsersViewModel, searchFilter: SearchFilter) {
            model.fetchUsers(searchFilter, null)
        }

        /**
         * Deletes one entry right by its id in the region's API.
         */
        @JvmStatic
        fun deleteEntryRight(
            model: UsersViewModel,
            item: UserEntryRightListItem,
            authorization: Authorization
        ): CompletableSource {
            return model.manager.read(model.closed.region())
                .deleteEntryRight(authorization.token, EntryRightIdRequest(item.entryRightId))
        }

        /**
         * Saves the note through the profile repository. The authorization argument is not used
         * for this call.
         */
        @JvmStatic
        fun saveNote(model: UsersViewModel, note: String, item: UserListItem, authorization: Authorization): CompletableSource {
            return model.repository1.saveNote(note, item.id)
        }

        /**
         * Creates the user from searchState's pending request, then loads the new user's details
         * and turns them into a list item. A missing request throws inside the chain and reaches
         * onError.
         */
        @JvmStatic
        fun createUser(model: UsersViewModel, authorization: Authorization): ObservableSource<UserListItem> {
            val api = model.manager.read(model.closed.region())
            val token = authorization.token
            val request = model.searchState.newUserRequest!!
            return api.createUser(token, request)
                .flatMap { user ->
                    model.manager.read(model.closed.region())
                        .getUserDetails(authorization.token, UserIdRequest(user.id))
                }
                .map { detail ->
                    val customerName = authorization.customer.name
                    // The full name joins first, middle and last names with single spaces; a
                    // missing part becomes empty, so the spaces around it remain.
                    val item = UserListItem(
                        detail.externalId,
                        detail.id,
                        detail.firstName,
                        detail.lastName,
                        "${detail.firstName ?: ""} ${detail.middleName ?: ""} ${detail.lastName ?: ""}",
                        detail.isAdmin,
                        detail.isEnabled,
                        detail.endDate,
                        detail.status,
                        detail.isProtected,
                        detail.relatedEntityId,
                        customerName,
                        "",
                        false
                    )
                    // The search text is built once all the fields are set, so searches find the
                    // new user.
                    item.searchText = item.buildSearchText()
                    item
                }
        }

        /**
         * Sends the focused user's selected groups. A missing userId or group state throws inside
         * the chain and ends the returned Completable with an error.
         */
        @JvmStatic
        fun updateGroups(model: UsersViewModel, authorization: Authorization): CompletableSource {
            val api = model.manager.read(model.closed.region())
            val token = authorization.token
            val userId = model.searchState.userId!!
            val selected = model.groupRelay.value!!.selected
            val groupIds = ArrayList<Int>()
            var assigned: List<Int> = groupIds
            // Keeps only the selected ids found in the loaded group list. Example: selection [2,
            // 9] with groups 2 and 4 loaded sends [2]; with no groups loaded the request carries
            // no ids. assigned shares its list with groupIds, so the added ids are sent.
            for (groupId in selected) {
                // without a group list state nothing is assigned
                val exists = model.groupRelay.value?.list?.any { it.groupIdentifier == groupId }
                if (exists == null) {
                    assigned = emptyList()
                    break
                }
                if (exists) {
                    groupIds.add(groupId)
                }
            }
            return api.updateUserGroups(token, GroupAssignmentRequest(userId, assigned))
        }

        @JvmStatic
        fun handleError(model: UsersViewModel, e: Throwable) {
            model.onError(e)
        }

        @JvmStatic
        fun resetPassword(model: UsersViewModel, email: String, authorization: Authorization): CompletableSource {
            return model.manager.read(model.closed.region())
                .resetPassword(authorization.token, PasswordResetRequest(email))
        }

        /**
         * A pending event other than NONE is kept. For example, USER_CREATED survives the details
         * reload that follows a creation.
         */
        @JvmStatic
        fun markUserUpdated(model: UsersViewModel) {
            if (model.repository.userEvent == null || model.repository.userEvent == UserEventType.NONE) {
                model.repository.userEvent = UserEventType.USER_UPDATED
            }
        }

        /**
         * Publishes the loaded groups while keeping the current filter, selection and new-user
         * flag. The requester counts as an admin if any authorization in the pair says so.
         */
        @JvmStatic
        fun onGroupsLoaded(model: UsersViewModel, pair: Pair<List<Authorization>, List<Group>>) {
            val relay = model.groupRelay
            val isAdmin = pair.first.any { it.userInfo.isAdmin }
            // non-admins only see the groups they can manage
            val groups = if (isAdmin) pair.second else pair.second.filter { it.userIsAdmin }
            val searchFilter = model.groupRelay.value?.searchFilter ?: ""
            val selected = model.groupRelay.value?.selected ?: emptyList()
            val isNewUser = model.groupRelay.value?.isNewUser ?: false
            relay.onNext(GroupListState(groups, searchFilter, selected, isNewUser))
        }

        /**
         * Example: with the user's groupIds [1, 3], an admin gets [1, 3]. A non-admin with only
         * group 3 loaded gets [3], and before groups load gets an empty list.
         */
        @JvmStatic
        fun selectedGroupIds(model: UsersViewModel, detail: UserDetailItem): List<Int> {
            val isAdmin = model.searchState.authorization?.userInfo?.isAdmin ?: false
            return if (isAdmin) {
                detail.groupIds ?: emptyList()
            } else {
                (detail.groupIds ?: emptyList()).filter { groupId ->
                    val groups = model.groupRelay.value?.list ?: emptyList()
                    groups.any { it.groupIdentifier == groupId }
                }
            }
        }
    }

    data class EditUserNoteState(
        val userDetailItem: UserDetailItem? = null,
        val editorText: String = "",
        val updateComplete: Boolean = false,
        val userCanEdit: Boolean = false,
        val saveInProgress: Boolean = false
    )

    /**
     * Starts empty through the public constructor and changes through copy. filteredList is list
     * filtered by filterText, which search and fetchEntryRightsForUser both maintain.
     */
    data class EntryRightListState private constructor(
        var list: List<UserEntryRightListItem>,
        private var pendingDeletes: List<Int>,
        internal var filterText: String,
        var filteredList: List<UserEntryRightListItem>
    ) {
        constructor() : this(emptyList(), emptyList(), "", emptyList())
    }

    /**
     * The groups screen's state: the groups shown, the filter text, the selected group ids and
     * whether the user is being invited.
     */
    data class GroupListState(
        var list: List<Group> = emptyList(),
        var searchFilter: String = "",
        var selected: List<Int> = emptyList(),
        internal var isNewUser: Boolean = false
    )

    /**
     * ERROR_ENDS_IN_PAST is returned before anything is sent to the server.
     */
    enum class SubmitValidationResult {
        SUCCESS, ERROR_ENDS_IN_PAST
    }

    /**
     * Values stored in repository.userEvent as the pending outcome. This class sets CREATED,
     * UPDATED, DELETED, PASSWORD_RESET, IER_DELETED and NONE.
     */
    enum class UserEventType {
        USER_CREATED,
        USER_UPDATED,
        USER_DELETED,
        USER_PASSWORD_RESET,
        USER_IER_DELETED,
        USER_IER_UPDATED,
        USER_IER_ADDED,
        USER_PHONE_DELETED,
        USER_PHONE_UPDATED,
        HIDE_KEYBOARD,
        USER_PHONE_UPDATE_SAVE,
        USER_PHONE_UPDATE_CANCEL,
        USER_PHONE_CALL,
        NONE
    }

    /**
     * The four errors that onError builds are classes, so each failure publishes a new instance.
     */
    sealed class UserManagementError : MLError() {
        object Consumed : UserManagementError()

        object DeleteYourselfError : UserManagementError()

        class DuplicateFellowShipUser : UserManagementError()

        class DuplicatePhoneNumber : UserManagementError()

        class DuplicateUserError : UserManagementError()

        class InvalidRequestError : UserManagementError()

        object ProtectedUserError : UserManagementError()
    }

    /**
     * One immutable-looking snapshot per setState, though several fields are var and copy is
     * shallow. The public constructor gives the empty state: no authorization or focus,
     * pendingDeleteId -1 for no pending delete, and isRefreshing true.
     */
    data class UsersState private constructor(
        val authorization: Authorization?,
        val searchFilter: SearchFilter,
        var userId: Int?,
        val userListItemInFocus: UserListItem?,
        val canSwap: Boolean,
        val newUserRequest: CreateUserRequest?,
        var userDetailItem: UserDetailItem?,
        var pendingDeleteId: Int,
        var confirmingDelete: Boolean,
        var inProgressDelete: Boolean,
        var isRefreshing: Boolean,
        var isStarted: Boolean
    ) : ViewState() {

        constructor() : this(null, SearchFilter(), null, null, false, null, null, -1, false, false, true, false)

        /**
         * Compares the signed-in user id with the item's id. Example: with no authorization and a
         * non-null item the result is true, and with both missing it is false.
         */
        fun isNotCurrentUser(item: UserListItem?): Boolean {
            val accountId = authorization?.userInfo?.userId
            return accountId != item?.id
        }

        /** A user of another organization, shared with the signed-in one. */
        fun isSharedAccess(item: UserListItem): Boolean {
            // Without an authorization or customerId the result is false, and a customerId of 0
            // also counts as not shared.
            val customerId = authorization?.userInfo?.customerId ?: return false
            return customerId != 0 && item.customerId != customerId
        }

        /**
         * Picks a camera preview size. The public constructor sets the default scaling strategy;
         * the private one leaves the strategy null.
         */
        class PreviewSizeSelector private constructor() {
            var scalingStrategy: ScalingStrategy? = null
            var rotation = 0
            var viewfinderSize: PreviewSize? = null

            constructor(rotation: Int, viewfinderSize: PreviewSize?) : this() {
                scalingStrategy = DefaultScalingStrategy()
                this.rotation = rotation
                this.viewfinderSize = viewfinderSize
            }

            /**
             * Sorts the given list in place by how well each size fits the desired size, logs the
             * result and returns the first entry. Without a viewfinder size the list is not
             * sorted.
             */
            fun getBestPreviewSize(sizes: MutableList<PreviewSize>, isRotated: Boolean): PreviewSize {
                val desired = getDesiredPreviewSize(isRotated)
                val strategy = scalingStrategy
                if (desired != null) {
                    Collections.sort(sizes, PreviewSizeComparator(strategy, desired))
                }
                val tag = ScalingStrategy.TAG
                Log.i(tag, "Viewfinder size: $desired")
                Log.i(tag, "Preview in order of preference: $sizes")
                // An empty list throws here.
                return sizes[0]
            }

            /**
             * When rotated, the viewfinder's width and height are swapped, so a tall viewfinder is
             * compared as a wide one.
             */
            private fun getDesiredPreviewSize(isRotated: Boolean): PreviewSize? {
                val size = viewfinderSize ?: return null
                if (isRotated) {
                    return PreviewSize(size.height, size.width)
                }
                return size
            }
        }
    }
}
