package com.evvelix.enterprise.vaultenterprise.viewmodel.locks

import android.content.Context
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.constraintlayout.widget.ConstraintAttribute
import com.evvelix.enterprise.api.entity.CreateEntryRightRequest
import com.evvelix.enterprise.api.entity.CreateUserRequest
import com.evvelix.enterprise.api.entity.DeviceEntryRightListItem
import com.evvelix.enterprise.api.entity.UserEntryRightListItem
import com.evvelix.enterprise.api.util.VaultEnterpriseError
import com.evvelix.enterprise.core.model.Authorization
import com.evvelix.enterprise.core.model.EntryRight
import com.evvelix.enterprise.core.model.EntryRightTimeWindow
import com.evvelix.enterprise.core.model.User
import com.evvelix.enterprise.core.model.UserListItem
import com.evvelix.enterprise.core.model.UserValidationInfo
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository
import com.evvelix.enterprise.vaultenterprise.repository.UsersRepository
import com.evvelix.enterprise.vaultenterprise.utils.AuthenticationUtil
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLError
import com.evvelix.enterprise.api.util.ApiError
import common.BaseViewModel
import common.EntryRightIdRequest as DeleteEntryRightRequest
import common.DeviceEntryRightsRequest
import common.DeviceEntryRightsResponse
import com.evvelix.enterprise.vaultenterprise.utils.NetworkReceiver as NetworkType
import androidx.lifecycle.SavedStateHandle as SavedStateMap
import common.UserValidationRequest
import common.UserValidationResponse
import io.reactivex.Observable
import me.UserDetailItem
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import kotlin.Pair
import com.evvelix.enterprise.core.model.enums.EntryRightEventType
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import ge.EntryRightError
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import navigation.Cause
import navigation.NavigationEvent
import status.OperationStatus

/**
 * ViewModel for adding/editing access rights for users at a lock.
 *
 * -@property [authenticationUtil] - the shared authenticationUtil
 * -@property [lockRepository] - the shared lock repository
 * -@property [usersRepository] - the shared usersRepository
 * -@property [networkType] - the current network type
 * -@property [savedStateMap] - State Map
 */
class EntryRightViewModel(
    val authenticationUtil: AuthenticationUtil,
    private val lockRepository: LockRepository,
    private val usersRepository: UsersRepository,
    val networkType: NetworkType,
    val savedStateMap: SavedStateMap
) : BaseViewModel<EntryRightViewModel.EntryRightState>() {

    /**
     * These manage the navigation for the flow to set an entry right.
     */

    companion object {
        private val ENTRY_RIGHT_ADD_NEW_USER = arrayListOf(
            "entryRightAddFragment",
            "entryRightNewUser",
            "entryRightSetLimits")
        private val ENTRY_RIGHT_SET_LIMITS = arrayListOf(
                "entryRightAddFragment",
                "entryRightSetLimits")
        private val ENTRY_RIGHT_LIMITS_ONLY = arrayListOf(
                "entryRightSetLimits")

        @JvmStatic
        fun getAddNewUserPages(): ArrayList<String> {
            return ENTRY_RIGHT_ADD_NEW_USER
        }

        /** The pages of the usual flow: the user is known, the time limits come next. */
        @JvmStatic
        fun defaultSteps(): ArrayList<String> = ENTRY_RIGHT_SET_LIMITS

        /**
         * Generates the [EntryRightTimeWindow] from the current time
         * For limits creation, the window ends at the start of the next day.
         *
         * @param isUnlimited is the user want an unlimited entry right
         *
         */
        @JvmStatic
        fun getTimeWindow(isUnlimited: Boolean) : EntryRightTimeWindow {
            return if (isUnlimited) {
                EntryRightTimeWindow(null, null)
            } else {
                val startDate = ZonedDateTime.now().toOffsetDateTime().toString()
                val endDate = ZonedDateTime.now().plusDays(1).truncatedTo(ChronoUnit.DAYS).toOffsetDateTime().toString()
                EntryRightTimeWindow(startDate, endDate)
            }
        }

        /** The time window that the time window step starts from: unlimited, or from now to the next day. */
        @JvmStatic
        fun defaultSchedule(isUnlimited: Boolean): EntryRightSchedule = EntryRightSchedule.of(getTimeWindow(isUnlimited))

        /**
         * Creates the user with the given authorization.
         */
        @JvmStatic
        fun createUser(model: EntryRightViewModel, request: CreateUserRequest, authorization: Authorization): ObservableSource<*> {
            return model.lockRepository.api.createUser(authorization.token, request)
        }

        /**
         * Deletes the given entry right with the given authorization.
         */
        @JvmStatic
        fun deleteEntryRight(model: EntryRightViewModel, item: DeviceEntryRightListItem, authorization: Authorization): io.reactivex.Completable {
            return model.lockRepository.api.deleteEntryRight(authorization.token, DeleteEntryRightRequest(item.entryRightId))
        }

        /**
         * Validates the given user against the current identifier.
         */
        @JvmStatic
        fun validateUser(model: EntryRightViewModel, email: String, authorization: Authorization): ObservableSource<*> {
            val api = model.lockRepository.api
            val token = authorization.token
            val identifier = model.savedStateHandle.identifier
            return api.validateUser(token, UserValidationRequest(identifier, email))
        }

        /**
         * Updates the editor state from the result of a user validation.
         */
        @JvmStatic
        fun applyUserValidation(model: EntryRightViewModel, email: String, response: UserValidationResponse): ObservableSource<Unit> {
            val info = response.validationInfo
            if (info == null) {
                model.savedStateHandle.createUserRequest = CreateUserRequest(null, null, email, false, true, null)
                model.savedStateHandle.editorTimeWindow = getTimeWindow(true)
                model.savedStateHandle.entryRightTagStack = ENTRY_RIGHT_ADD_NEW_USER
                val state = model.savedStateHandle
                state.entryRightTagPosition = model.savedStateHandle.entryRightTagStack!!.indexOf("entryRightNewUser")
            } else {
                when (info.ierEligibility()) {
                    UserValidationInfo.IerEligibility.NOT_ELIGIBLE_INACTIVE -> throw EntryRightErrors.IerNotEligibleInactive()
                    UserValidationInfo.IerEligibility.NOT_ELIGIBLE_IS_ADMIN -> throw EntryRightErrors.IerNotEligibleIsAdmin()
                    UserValidationInfo.IerEligibility.NOT_ELIGIBLE_HAS_UNLIMITED -> throw EntryRightErrors.IerNotEligibleIsUnlimited()
                    UserValidationInfo.IerEligibility.NOT_ELIGIBLE_IS_GROUP_ADMIN -> throw EntryRightErrors.IerNotEligibleIsGroupAdmin()
                    UserValidationInfo.IerEligibility.IS_ELIGIBLE -> {
                        val state = model.savedStateHandle
                        state.user = User(info.id, "", "", email)
                        state.createUserRequest = null
                        model.savedStateHandle.entryRightTagStack = ENTRY_RIGHT_SET_LIMITS
                        model.savedStateHandle.editorTimeWindow = getTimeWindow(true)
                        val editorState = model.savedStateHandle
                        editorState.entryRightTagPosition = model.savedStateHandle.entryRightTagStack!!.indexOf("entryRightSetLimits")
                    }
                    else -> {}
                }
            }
            model.savedStateHandle.ierInFocus = null
            return Observable.just(Unit)
        }

        /**
         * Saves the entry right being edited, according to the workflow it is edited under.
         */
        @JvmStatic
        fun submitEntryRight(workflow: IerWorkflow, model: EntryRightViewModel, authorization: Authorization): ObservableSource<*> {
            val action: Observable<*> = when (workflow) {
                IerWorkflow.USER_TAB_CREATE -> model.authenticationUtil.write()
                    .flatMap { currentAuthorization ->
                        val api = model.lockRepository.api
                        val token = currentAuthorization.token
                        val identifier = model.savedStateHandle.identifier
                        val request = model.savedStateHandle.createEntryRightRequest!!
                        api.validateUser(token, UserValidationRequest(identifier, request.userEmail))
                    }
                    .flatMap { response ->
                        val info = response.validationInfo
                        if (info != null) {
                            when (info.ierEligibility()) {
                                UserValidationInfo.IerEligibility.NOT_ELIGIBLE_INACTIVE -> throw EntryRightErrors.IerNotEligibleInactive()
                                UserValidationInfo.IerEligibility.NOT_ELIGIBLE_IS_ADMIN -> throw EntryRightErrors.IerNotEligibleIsAdmin()
                                UserValidationInfo.IerEligibility.NOT_ELIGIBLE_HAS_UNLIMITED -> throw EntryRightErrors.IerNotEligibleIsUnlimited()
                                UserValidationInfo.IerEligibility.NOT_ELIGIBLE_IS_GROUP_ADMIN -> throw EntryRightErrors.IerNotEligibleIsGroupAdmin()
                                else -> {}
                            }
                        }
                        Observable.just(Unit)
                    }
                    .flatMap {
                        val api = model.lockRepository.api
                        val token = authorization.token
                        val request = model.savedStateHandle.createEntryRightRequest!!
                        val timeWindow = model.savedStateHandle.editorTimeWindow!!
                        api.createEntryRight(token, CreateEntryRightRequest.copy(request, if (timeWindow.isBlank()) null else timeWindow))
                    }
                IerWorkflow.USER_TAB_UPDATE -> {
                    val api = model.lockRepository.api
                    val token = authorization.token
                    val entryRight = model.savedStateHandle.updateEntryRightRequest!!
                    val timeWindow = model.savedStateHandle.editorTimeWindow!!
                    api.updateEntryRight(token, EntryRight.copy(entryRight, if (!timeWindow.isBlank()) timeWindow else null))
                }
                IerWorkflow.DETAILS_CREATE_FROM_LIST, IerWorkflow.DETAILS_SHARE, IerWorkflow.LOCK_LIST_SHARE -> {
                    val api = model.lockRepository.api
                    val token = authorization.token
                    val identifier = model.savedStateHandle.identifier
                    val userId = model.savedStateHandle.user!!.id
                    val timeWindow = model.savedStateHandle.editorTimeWindow!!
                    val requestWindow = if (!timeWindow.isBlank()) timeWindow else null
                    val email = model.savedStateHandle.user!!.emailAddress
                    api.createEntryRight(token, CreateEntryRightRequest(identifier, userId, requestWindow, email))
                }
                IerWorkflow.DETAILS_UPDATE_FROM_LIST -> {
                    val api = model.lockRepository.api
                    val token = authorization.token
                    val entryRight = model.savedStateHandle.ierInFocus!!.getEntryRight()
                    val timeWindow = model.savedStateHandle.editorTimeWindow!!
                    api.updateEntryRight(token, EntryRight.copy(entryRight, if (!timeWindow.isBlank()) timeWindow else null))
                }
            }
            return action
        }
    }

    /**
     * Workflow under which the IER change is being executed.
     */
    enum class IerWorkflow(val value: Int) {
        DETAILS_CREATE_FROM_LIST(0),
        DETAILS_UPDATE_FROM_LIST(1),
        USER_TAB_CREATE(2),
        USER_TAB_UPDATE(3),
        DETAILS_SHARE(4),
        LOCK_LIST_SHARE(5)
    }

    var userList: List<UserListItem> = emptyList()

    private var disposable: Disposable? = null
    var resultReceiver = CompositeDisposable()

    // Errors raised while validating and saving entry rights
    abstract class EntryRightErrors {
        class NoNetworkAccess : MLError()
        class IerNotEligibleInactive : MLError()
        class IerNotEligibleIsAdmin : MLError()
        class IerNotEligibleIsGroupAdmin : MLError()
        class IerNotEligibleIsUnlimited : MLError()

    }

    /**
     * Result of validating an entry right submission.
     */
    enum class SubmitValidationResult {
        SUCCESS,
        ERROR_ENDS_IN_PAST,
        ERROR_ENDS_BEFORE_STARTS
    }

    data class EntryRightState (
            var user: User? = null,
            var createUserRequest: CreateUserRequest? = null,
            var createEntryRightRequest: CreateEntryRightRequest? = null,
            var updateEntryRightRequest: EntryRight? = null,
            var identifier: Int = -1,
            var entryRightList: List<DeviceEntryRightListItem> = ArrayList(),
            var filteredList: List<DeviceEntryRightListItem> = ArrayList(),
            var searchFilter: String = "",
            var ierInFocus : DeviceEntryRightListItem? = null,
            var editorTimeWindow: EntryRightTimeWindow? = null,
            var entryRightTagPosition: Int = 0,
            var entryRightTagStack: ArrayList<String>? = null,
            var inProgress: Boolean = true,
            var authorization: Authorization? = null,
            // what the entry right screens read besides (not parcelled: they last while the screens do)
            var selectedUser: UserListItem? = null,
            var requestResult: UserValidationResponse? = null,
            val schedule: EntryRightSchedule? = null,
            var status: EntryRightEventType = EntryRightEventType.NONE,
            var error: EntryRightError? = null,
            var apiError: VaultEnterpriseError? = null
        ) : Any(), Parcelable {

        /** The user whose entry rights are edited. */
        val userId: Int? get() = user?.id ?: ierInFocus?.userId

        /** What the lock's list is doing: loading, or what was done last to an entry right (status). */
        val operationStatus: OperationStatus
            get() = when {
                inProgress -> OperationStatus.API_REQUEST_IN_PROGRESS
                status == EntryRightEventType.ENTRY_RIGHT_CREATED -> OperationStatus.ENTRY_RIGHT_CREATED
                status == EntryRightEventType.ENTRY_RIGHT_UPDATED -> OperationStatus.ENTRY_RIGHT_UPDATED
                status == EntryRightEventType.ENTRY_RIGHT_DELETED -> OperationStatus.ENTRY_RIGHT_DELETED
                else -> OperationStatus.NONE
            }

        /** The signed-in user's organization: its account names its path on the web portal. */
        val enterpriseInfo: EnterpriseInfo?
            get() = authorization?.signInInfo?.customerAccount?.let { EnterpriseInfo(EnterpriseInfo.Organization(it)) }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(user, flags)
            parcel.writeParcelable(createUserRequest, flags)
            parcel.writeParcelable(createEntryRightRequest, flags)
            parcel.writeParcelable(updateEntryRightRequest, flags)
            parcel.writeInt(identifier)
            parcel.writeInt(entryRightList.size)
            for (item in entryRightList) {
                parcel.writeParcelable(item, flags)
            }
            parcel.writeInt(filteredList.size)
            for (item in filteredList) {
                parcel.writeParcelable(item, flags)
            }
            parcel.writeString(searchFilter)
            parcel.writeParcelable(ierInFocus, flags)
            parcel.writeParcelable(editorTimeWindow, flags)
            parcel.writeInt(entryRightTagPosition)
            parcel.writeStringList(entryRightTagStack)
            parcel.writeInt(if (inProgress) 1 else 0)
            parcel.writeParcelable(authorization, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EntryRightState> = StateCreator()
        }

        class StateCreator : Parcelable.Creator<EntryRightState> {

            @Suppress("UNCHECKED_CAST")
            private fun readState(parcel: Parcel): EntryRightState {
                val classLoader = EntryRightState::class.java.classLoader
                val user = parcel.readParcelable<User>(classLoader)
                val createUserRequest = parcel.readParcelable<CreateUserRequest>(classLoader)
                val createEntryRightRequest = parcel.readParcelable<CreateEntryRightRequest>(classLoader)
                val updateEntryRightRequest = parcel.readParcelable<EntryRight>(classLoader)
                val identifier = parcel.readInt()
                val entryRightCount = parcel.readInt()
                val entryRightList = ArrayList<DeviceEntryRightListItem?>(entryRightCount)
                repeat(entryRightCount) {
                    entryRightList.add(parcel.readParcelable(classLoader))
                }
                val filteredCount = parcel.readInt()
                val filteredList = ArrayList<DeviceEntryRightListItem?>(filteredCount)
                repeat(filteredCount) {
                    filteredList.add(parcel.readParcelable(classLoader))
                }
                val searchFilter = parcel.readString()
                val ierInFocus = parcel.readParcelable<DeviceEntryRightListItem>(classLoader)
                val editorTimeWindow = parcel.readParcelable<EntryRightTimeWindow>(classLoader)
                val entryRightTagPosition = parcel.readInt()
                val entryRightTagStack = parcel.createStringArrayList()
                val inProgress = parcel.readInt() != 0
                return EntryRightState(user, createUserRequest, createEntryRightRequest, updateEntryRightRequest, identifier,
                        entryRightList as List<DeviceEntryRightListItem>, filteredList as List<DeviceEntryRightListItem>,
                        searchFilter!!, ierInFocus, editorTimeWindow, entryRightTagPosition, entryRightTagStack, inProgress,
                        parcel.readParcelable(classLoader))
            }

            override fun newArray(size: Int): Array<EntryRightState?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): EntryRightState {
                return readState(parcel)
            }
        }
    }

    /**
     * The editor state, created with defaults and stored when missing.
     */
    var savedStateHandle : EntryRightState
        get() = savedStateMap.get<EntryRightState>("entryRightState")
            ?: EntryRightState().also { savedStateMap.set("entryRightState", it) }
        set(value) = savedStateMap.set("entryRightState", value)

    /**
     * Looks the e-mail's user up for the lock being edited: a user who may get an entry right is
     * chosen (the time limits come next), an unknown address starts a new user, and a user who may
     * not (inactive, an administrator, already unlimited or a group administrator) is an error.
     */
    fun validateUser(email: String) {
        authenticationUtil.write()
            .flatMap { authorization -> Observable.wrap(validateUser(this, email, authorization)) }
            .flatMap { response -> applyUserValidation(this, email, response as UserValidationResponse) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = ValidateUserHandler(this), onError = ValidateUserErrorHandler(this))
            .addTo(disposables)
    }

    /** Creates the new user of the editor (createUserRequest); the time limits come next. */
    fun createUser() {
        val request = savedStateHandle.createUserRequest ?: return
        authenticationUtil.write()
            .flatMap { authorization -> Observable.wrap(createUser(this, request, authorization)) }
            .map { user -> (user as UserDetailItem).let { User(it.id, it.firstName.orEmpty(), it.lastName.orEmpty(), it.email.orEmpty()) } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = CreateUserSuccessHandler(this), onError = CreateUserErrorHandler(this))
            .addTo(disposables)
    }

    /** Saves the entry right being edited as the workflow has it (created or updated through the API). */
    fun saveEntryRight(workflow: IerWorkflow) {
        authenticationUtil.write()
            .flatMap { authorization -> Observable.wrap(submitEntryRight(workflow, this, authorization)) }
            .map { result -> result as kotlin.Any }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = SetLimitsDoneHandler(this, workflow), onError = SetLimitsErrorHandler(this))
            .addTo(disposables)
    }

    /** Deletes the entry right, then reads the lock's entry rights again. */
    fun deleteRight(entryRightId: Int, searchFilter: String) {
        authenticationUtil.write()
            .flatMapCompletable { authorization ->
                lockRepository.api.deleteEntryRight(authorization.token, DeleteEntryRightRequest(entryRightId))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onComplete = { getEntryRights(savedStateHandle.identifier, searchFilter) }, onError = DeleteErrorHandler(this))
            .addTo(disposables)
    }

    /** After a save: the editor starts over (the lock and its entry rights stay). */
    override fun reset() {
        super.reset()
        resetEditor()
    }

    /**
     * Fires when the viewModel is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        clearState()
    }

    /**
     * clears the savedState of any values in process
     */
    private fun clearState() {
        disposables.clear()
        resultReceiver.clear()
        disposable?.dispose()
        savedStateHandle = EntryRightState()
    }

    /**
     * Resets the editor state items
     */
    fun resetEditor() {
        with(savedStateHandle) {
            user = null
            createUserRequest = null
            createEntryRightRequest = null
            updateEntryRightRequest = null
            entryRightTagPosition = 0
            entryRightTagStack = null
            ierInFocus = null
        }
    }

    /**
     * Reloads the entry rights of the given identifier, or of the current one, and refreshes the users
     */
    fun loadUsers(identifier: Int? = null) {
        if (identifier != null) {
            resultReceiver.clear()
            disposable?.dispose()
            savedStateHandle = EntryRightState()
            getEntryRights(identifier, "")
            return
        }
        if (savedStateHandle.identifier != -1) {
            getEntryRights(savedStateHandle.identifier, "")
        }
        usersRepository.syncUsers()
            .subscribe()
            .addTo(resultReceiver)
    }

    /**
     * Loads the entry rights of the identifier together with the users matching the search filter
     */
    fun getEntryRights(identifier: Int, searchFilter: String) {
        var authorization: Authorization? = null
        disposable?.dispose()
        disposable = authenticationUtil.write()
            .flatMap { currentAuthorization ->
                authorization = currentAuthorization
                val entryRights = lockRepository.api.getDeviceEntryRights(currentAuthorization.token,
                        DeviceEntryRightsRequest(identifier))
                val users = if (searchFilter.isNotBlank()) {
                    usersRepository.usersDao.searchUsers("%$searchFilter%", 200).toObservable()
                } else {
                    usersRepository.usersDao.getUsers(200).toObservable()
                }
                Observable.zip(entryRights, users,
                        BiFunction { response: DeviceEntryRightsResponse, userItems: List<UserListItem> -> Pair(response, userItems) })
            }
            .map { pair ->
                userList = pair.second
                pair.first
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { error ->
                    handleError(error)
                    val state = savedStateHandle.copy(identifier = identifier, inProgress = false, authorization = authorization)
                    savedStateHandle = state
                    stateSubject.onNext(savedStateHandle)
                },
                onNext = { response ->
                    val state = savedStateHandle.copy(
                        identifier = identifier,
                        entryRightList = response.entryRights,
                        filteredList = response.entryRights.filter { it.matchesFilter(savedStateHandle.searchFilter) },
                        inProgress = false,
                        authorization = authorization
                    )
                    savedStateHandle = state
                    stateSubject.onNext(savedStateHandle)
                }
            )
    }

    /**
     * Prepares the editor for the given identifier and publishes the new state
     */
    fun setupEditor(identifier: Int, userEntryRight: UserEntryRightListItem? = null,
                    createRequest: CreateEntryRightRequest? = null, updateRequest: EntryRight? = null) {
        val state = savedStateHandle
        val timeWindow = userEntryRight?.entryRight?.timeWindow
        val newState = state.copy(
            createEntryRightRequest = createRequest,
            updateEntryRightRequest = updateRequest,
            identifier = identifier,
            editorTimeWindow = timeWindow ?: getTimeWindow(true)
        )
        savedStateHandle = newState
        stateSubject.onNext(savedStateHandle)
    }

    fun handleError(throwable: Throwable) {
        if (throwable is MLError) {
            postError(throwable)
            return
        }
        val error: MLError = when (ApiError.from(throwable).type) {
            VaultEnterpriseError.IO_EXCEPTION -> EntryRightErrors.NoNetworkAccess()
            else -> MLError.Generic(throwable.message ?: "")
        }
        postError(error)
    }

    // The members that the entry right screens call: a lock's individual access, its e-mail step,
    // the new user's name and the time window step share this editor.

    /** The workflow that the entry right is edited under. */
    var workflow: IerWorkflow = IerWorkflow.DETAILS_CREATE_FROM_LIST

    /** Each state the editor publishes, with what was done last (status) and the last error. */
    val stateFlow = MutableStateFlow(savedStateHandle.copy())

    /** Where the e-mail step goes next, the error that stopped its look-up, or that its suggestions changed. */
    val locksNavigation = MutableSharedFlow<NavigationEvent>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
        stateSubject.subscribe { publish() }.addTo(disposables)
        // a failed request did nothing: its error is told instead
        errors.subscribe { error ->
            event.type = null
            savedStateHandle.error = entryRightError(error)
            savedStateHandle.apiError =
                if (error is EntryRightErrors.NoNetworkAccess) VaultEnterpriseError.IO_EXCEPTION else VaultEnterpriseError.GENERIC
            publish()
        }.addTo(disposables)
    }

    private fun publish() {
        savedStateHandle.status = event.type as? EntryRightEventType ?: EntryRightEventType.NONE
        stateFlow.value = savedStateHandle.copy()
    }

    @JvmName("putEditorState")
    fun setState(state: EntryRightState) {
        savedStateHandle = state
        publish()
    }

    /** The lock whose entry rights the list shows; another lock's (or none) starts with an empty list. */
    fun setDeviceId(deviceId: Int?) {
        val identifier = deviceId ?: -1
        if (identifier != savedStateHandle.identifier) {
            savedStateHandle = savedStateHandle.copy(identifier = identifier, entryRightList = emptyList(), filteredList = emptyList())
            publish()
        }
    }

    /** Reads the lock's entry rights again (searchFilter: the users' search, by default the list's). */
    fun syncEntryRights(searchFilter: String?, pullToRefresh: Boolean) {
        val identifier = savedStateHandle.identifier
        if (identifier == -1) return
        if (pullToRefresh || savedStateHandle.entryRightList.isEmpty()) {
            savedStateHandle.inProgress = true
            publish()
        }
        getEntryRights(identifier, searchFilter ?: savedStateHandle.searchFilter)
    }

    /** The list shows the entry rights whose user matches the filter. */
    fun filterEntryRights(searchFilter: String) {
        val state = savedStateHandle
        savedStateHandle = state.copy(searchFilter = searchFilter, filteredList = state.entryRightList.filter { it.matchesFilter(searchFilter) })
        publish()
    }

    /** Removes the entry right from the lock (the list is read again), as the user confirmed it. */
    fun deleteEntryRight(item: DeviceEntryRightListItem) = DeleteAction(this, item).invoke()

    fun clearApiError() {
        savedStateHandle.apiError = null
        savedStateHandle.error = null
        publish()
    }

    /** The list told what was done last; nothing is told again. */
    fun resetOperationStatus() {
        event.type = null
        publish()
    }

    /** The time window step told its result or error; the editor goes on without them. */
    fun resetState() {
        event.type = null
        savedStateHandle.error = null
        savedStateHandle.apiError = null
        publish()
    }

    /**
     * Starts an entry right of the lock under the workflow: a new one (the user is asked for next),
     * or the given one of the lock's list, with its user and time window.
     */
    fun startEntryRightEdit(lockId: Int, ierInFocus: DeviceEntryRightListItem?, workflow: IerWorkflow) {
        this.workflow = workflow
        event.type = null
        resetEditor()
        savedStateHandle = savedStateHandle.copy(
            identifier = lockId,
            ierInFocus = ierInFocus,
            user = ierInFocus?.let { User(it.userId, it.firstName.orEmpty(), it.lastName.orEmpty(), it.username) },
            editorTimeWindow = ierInFocus?.getEntryRight()?.timeWindow ?: getTimeWindow(true),
            schedule = ierInFocus?.let { EntryRightSchedule(it.startTime, it.endTime) },
            error = null,
            apiError = null,
        )
        publish()
    }

    /** startEntryRightEdit for a new entry right under the workflow's value (the screens' arguments). */
    fun startEntryRightEdit(lockId: Int, workflow: Int) =
        startEntryRightEdit(lockId, null, IerWorkflow.values().first { it.value == workflow })

    /** The users matching the e-mail typed so far, but those the lock's list has already. */
    fun getUserItemsFromAPI(lockId: Int, text: String) {
        val users = if (text.isNotBlank()) usersRepository.usersDao.searchUsers("%$text%", 200) else usersRepository.usersDao.getUsers(200)
        val listed = if (lockId == savedStateHandle.identifier) savedStateHandle.entryRightList.map { it.userId } else emptyList()
        users.map { items -> items.filter { it.id !in listed } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { VaultEnterpriseApp.logError(it) },
                onSuccess = { items ->
                    userList = items
                    locksNavigation.tryEmit(NavigationEvent())
                }
            )
            .addTo(disposables)
    }

    /**
     * Looks the e-mail's user up for the lock: a known user may get the entry right (the time
     * window comes next), an unknown address becomes a new user (the name comes next); a user who
     * may not is told as the error.
     */
    fun getUserIdFromAPI(email: String) {
        authenticationUtil.write()
            .flatMap { authorization -> Observable.wrap(validateUser(this, email, authorization)) }
            .flatMap { response ->
                savedStateHandle.requestResult = response as UserValidationResponse
                applyUserValidation(this, email, response)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { error -> locksNavigation.tryEmit(NavigationEvent(eventError = entryRightError(error))) },
                onNext = {
                    savedStateHandle.selectedUser = userList.firstOrNull { it.username.equals(email, ignoreCase = true) }
                    val newUser = savedStateHandle.createUserRequest != null
                    locksNavigation.tryEmit(NavigationEvent(if (newUser) Cause.EDIT_APP_USER_ENTRY else Cause.EDIT_USER_ENTRY))
                }
            )
            .addTo(disposables)
    }

    /** The time window step's window: unlimited, or from now to the next day. */
    fun setUnlimited(isUnlimited: Boolean) {
        savedStateHandle = savedStateHandle.copy(schedule = defaultSchedule(isUnlimited))
        publish()
    }

    /**
     * Saves the entry right with the time window of the time window step, when it may be saved
     * (see [EntryRightSchedule.validate]); the saved entry right or its error is published.
     */
    fun saveInProgress(workflow: IerWorkflow): SubmitValidationResult {
        val schedule = savedStateHandle.schedule ?: defaultSchedule(true)
        val result = schedule.validate(ZonedDateTime.now())
        if (result == SubmitValidationResult.SUCCESS) {
            savedStateHandle.editorTimeWindow = schedule.toTimeWindow()
            saveEntryRight(workflow)
        }
        return result
    }

    private fun entryRightError(error: Throwable): EntryRightError = when (error) {
        is EntryRightErrors.IerNotEligibleInactive -> EntryRightError.USER_INACTIVE
        is EntryRightErrors.IerNotEligibleIsAdmin -> EntryRightError.ENTRY_RIGHT_ALREADY_EXISTS_IS_ADMIN
        is EntryRightErrors.IerNotEligibleIsGroupAdmin -> EntryRightError.ENTRY_RIGHT_ALREADY_EXISTS_IS_GROUP_ADMIN
        is EntryRightErrors.IerNotEligibleIsUnlimited -> EntryRightError.ENTRY_RIGHT_ALREADY_EXISTS_IS_UNLIMITED
        is EntryRightErrors.NoNetworkAccess -> EntryRightError.IO_EXCEPTION
        is MLError -> EntryRightError.UNKNOWN
        else -> when (ApiError.from(error).type) {
            VaultEnterpriseError.IO_EXCEPTION -> EntryRightError.IO_EXCEPTION
            VaultEnterpriseError.SERVER_TIME_OUT -> EntryRightError.SERVER_TIME_OUT
            VaultEnterpriseError.USER_INACTIVE -> EntryRightError.USER_INACTIVE
            else -> EntryRightError.UNKNOWN
        }
    }
}
