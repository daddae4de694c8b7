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
import common.Annex
import common.ApiErrorParser
import common.BaseViewModel
import common.ClassResolver
import common.ClassTable
import common.DeleteEntryRightRequest
import common.DeviceEntryRightsRequest
import common.DeviceEntryRightsResponse
import common.MismatchReport
import common.NetworkType
import common.SavedStateMap
import common.SnackbarDuration
import common.UserValidationRequest
import common.UserValidationResponse
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import `j$`.time.ZonedDateTime
import `j$`.time.temporal.ChronoUnit
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import kotlin.Pair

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
        fun deleteEntryRight(model: EntryRightViewModel, item: DeviceEntryRightListItem, authorization: Authorization): io.reactivex.read {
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
                model.savedStateHandle.createUserRequest = CreateUserRequest(email = email)
                model.savedStateHandle.editorTimeWindow = getTimeWindow(true)
                model.savedStateHandle.entryRightTagStack = ENTRY_RIGHT_ADD_NEW_USER
                val state = model.savedStateHandle
                state.entryRightTagPosition = model.savedStateHandle.entryRightTagStack!!.indexOf("entryRightNewUser")
            } else {
                when (info.ierEligibility) {
                    UserValidationInfo.IerEligibility.NOT_ELIGIBLE_INACTIVE -> throw EntryRightErrors.IerNotEligibleInactive()
                    UserValidationInfo.IerEligibility.NOT_ELIGIBLE_IS_ADMIN -> throw EntryRightErrors.IerNotEligibleIsAdmin()
                    UserValidationInfo.IerEligibility.NOT_ELIGIBLE_HAS_UNLIMITED -> throw EntryRightErrors.IerNotEligibleIsUnlimited()
                    UserValidationInfo.IerEligibility.NOT_ELIGIBLE_IS_GROUP_ADMIN -> throw EntryRightErrors.IerNotEligibleIsGroupAdmin()
                    UserValidationInfo.IerEligibility.IS_ELIGIBLE -> {
                        val state = model.savedStateHandle
                        state.user = User(info.userId, "", "", email)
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
                IerWorkflow.USER_TAB_CREATE -> model.authenticationUtil.getAuthorization()
                    .flatMap { currentAuthorization ->
                        val api = model.lockRepository.api
                        val token = currentAuthorization.token
                        val identifier = model.savedStateHandle.identifier
                        val request = model.savedStateHandle.createEntryRightRequest!!
                        api.validateUser(token, UserValidationRequest(identifier, request.email))
                    }
                    .flatMap { response ->
                        val info = response.validationInfo
                        if (info != null) {
                            when (info.ierEligibility) {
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
                        api.createEntryRight(token, request.copy(timeWindow = if (timeWindow.isUnlimited()) null else timeWindow))
                    }
                IerWorkflow.USER_TAB_UPDATE -> {
                    val api = model.lockRepository.api
                    val token = authorization.token
                    val entryRight = model.savedStateHandle.updateEntryRightRequest!!
                    val timeWindow = model.savedStateHandle.editorTimeWindow!!
                    api.updateEntryRight(token, entryRight.copy(timeWindow = if (!timeWindow.isUnlimited()) timeWindow else null))
                }
                IerWorkflow.DETAILS_CREATE_FROM_LIST, IerWorkflow.DETAILS_SHARE, IerWorkflow.LOCK_LIST_SHARE -> {
                    val api = model.lockRepository.api
                    val token = authorization.token
                    val identifier = model.savedStateHandle.identifier
                    val userId = model.savedStateHandle.user!!.id
                    val timeWindow = model.savedStateHandle.editorTimeWindow!!
                    val requestWindow = if (!timeWindow.isUnlimited()) timeWindow else null
                    val email = model.savedStateHandle.user!!.email
                    api.createEntryRight(token, CreateEntryRightRequest(identifier, userId, requestWindow, email))
                }
                IerWorkflow.DETAILS_UPDATE_FROM_LIST -> {
                    val api = model.lockRepository.api
                    val token = authorization.token
                    val entryRight = model.savedStateHandle.ierInFocus!!.toEntryRight()
                    val timeWindow = model.savedStateHandle.editorTimeWindow!!
                    api.updateEntryRight(token, entryRight.copy(timeWindow = if (!timeWindow.isUnlimited()) timeWindow else null))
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
    abstract class EntryRightErrors : Cloneable {
        class NoNetworkAccess : MLError()
        class IerNotEligibleInactive : MLError()
        class IerNotEligibleIsAdmin : MLError()
        class IerNotEligibleIsGroupAdmin : MLError()
        class IerNotEligibleIsUnlimited : MLError()

        var clientId: HashMap<String, ConstraintAttribute>? = null
        var identifier: Int = 0
        var entryRightTagPosition: Int = -1
        var ierFocus : Int = -1
        var searchFilter: String? = null

        public override fun clone(): Any {
            return duplicate()
        }

        fun copyFrom(source: EntryRightErrors): EntryRightErrors {
            entryRightTagPosition = source.entryRightTagPosition
            ierFocus = source.ierFocus
            searchFilter = source.searchFilter
            identifier = source.identifier
            clientId = source.clientId
            return this
        }

        abstract fun duplicate(): EntryRightErrors

        abstract fun addValues(values: HashMap<String, SnackbarDuration>)

        abstract fun load(context: Context, attrs: AttributeSet)

        open fun setIntegerValues(values: HashMap<String, Int>) {}

        abstract fun collectNames(names: HashSet<String>)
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
            var authorization: Authorization? = null
        ) : Annex(), Parcelable {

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
                // Runtime check run before the state is read
                val lookupLength = 3 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                val lookupKey = (TextUtils.getOffsetBefore("", 0) + 35265).toChar()
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val lastCheck = (ClassResolver.resolve(lookupLength, lookupKey,
                        111 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)) as Class<*>)
                    .getField("IconCompatParcelizer").getLong(null)
                run {
                    val checker: Any?
                    if (lastCheck != -1L && lastCheck + 2041L >= SystemClock.elapsedRealtime()) {
                        val uptimeMillis = SystemClock.uptimeMillis()
                        checker = (ClassResolver.resolve(4 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
                                (35265 - TextUtils.indexOf("", "", 0, 0)).toChar(),
                                (ViewConfiguration.getKeyRepeatDelay() shr 16) + 112) as Class<*>)
                            .getField("write").get(null)
                    } else {
                        val holderLength = (secondTable[8] - 1).toByte()
                        val holderStart = secondTable[8]
                        val contextHolder = Class.forName(decodeSecond(holderLength.toShort(), holderStart.toInt(), (-holderStart).toByte().toShort()))
                        val getterLength = secondTable[8]
                        var context = contextHolder.getMethod(decodeSecond(getterLength.toShort(), (getterLength - 1).toByte().toInt(),
                                secondTable[17].toShort())).invoke(null) as Context?
                        if (context != null) {
                            context = context.applicationContext
                        }
                        if (context == null) {
                            return@run
                        }
                        val seed = try {
                            val seedClassLength = (firstTable[5] + 1).toByte()
                            val seedClassStart = (-firstTable[5]).toByte()
                            val seedClass = Class.forName(decodeFirst(seedClassLength.toShort(), seedClassStart.toInt(),
                                    (seedClassStart - 1).toByte().toInt()))
                            val seedMethodLength = (firstTable[5] + 1).toByte()
                            seedClass.getMethod(decodeFirst(seedMethodLength.toShort(), seedMethodLength.toInt(),
                                    (-firstTable[5]).toByte().toInt()), Any::class.java).invoke(null, this) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        checker = try {
                            (ClassResolver.resolve(3 - Drawable.resolveOpacity(0, 0),
                                    (35265 - View.getDefaultSize(0, 0)).toChar(),
                                    112 - (ViewConfiguration.getEdgeSlop() shr 16)) as Class<*>)
                                .getMethod("IconCompatParcelizer", Context::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                .invoke(null, context, seed, 1)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val storeLength = TextUtils.getTrimmedLength("") + 3
                        val maxVolume = AudioTrack.getMaxVolume()
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        (ClassResolver.resolve(storeLength,
                                (35266 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar(),
                                113 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)) as Class<*>)
                            .getField("write").set(null, checker)
                        val checkedAt = SystemClock.elapsedRealtime()
                        (ClassResolver.resolve(ExpandableListView.getPackedPositionType(0L) + 3,
                                (35265 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar(),
                                112 - TextUtils.getOffsetAfter("", 0)) as Class<*>)
                            .getField("IconCompatParcelizer").set(null, checkedAt)
                    }
                    val expected = try {
                        (ClassResolver.resolve(8 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                                (43647 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 200) as Class<*>)
                            .getMethod("IconCompatParcelizer").invoke(checker) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val actual = try {
                        (ClassResolver.resolve(8 - (ViewConfiguration.getScrollBarSize() shr 8),
                                (TextUtils.lastIndexOf("", '0', 0) + 43649).toChar(),
                                200 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)) as Class<*>)
                            .getMethod("RemoteActionCompatParcelizer").invoke(checker) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    if (actual != expected) {
                        val report = MismatchReport(actual, expected, 64)
                        val code = ((report.code() shr 32) and 0xffffffffL) or 0x800000000L
                        val reporter = try {
                            (ClassTable.lookup(33 - KeyEvent.getDeadChar(0, 0), View.MeasureSpec.getMode(0).toChar(),
                                    10 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)) as Class<*>)
                                .getMethod("read").invoke(null)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val lines = report.lines
                        try {
                            val reportLength = 10 - View.resolveSizeAndState(0, 0, 0)
                            val reportKey = (View.resolveSizeAndState(0, 0, 0) + 65244).toChar()
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            (ClassTable.lookup(reportLength, reportKey,
                                    24 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)) as Class<*>)
                                .getMethod("read", Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, List::class.java, String::class.java)
                                .invoke(reporter, -1854933671, code, lines, null)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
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

            companion object {
                private val firstTable = byteArrayOf(115, 61, -107, 61, -7, -1, 7, 4, -13, 9, 3, -51, 23, 16, -13,
                        -39, 42, -13, -1, -11, 19, -23, -53, 60, -13, 11, -9, -59, 35, 36, -8, -1, -17, 6)
                const val LOOKUP_SEED = 21
                private val secondTable = byteArrayOf(121, 72, -65, -60, 20, -3, 21, 4, 1, 2, -47, 58, 22, 7, -59, 26,
                        41, 24, -4, 20, -6, 18, 12, -30, 27, 17, -6, 3, 10, 25, 4, 7, -6, 16, 13, -44, 54, 7, 3, 4, 1,
                        5, 26, -4, 13, 6)
                const val LOOKUP_LIMIT = 74

                // Decodes a lookup name from firstTable
                private fun decodeFirst(lengthSeed: Short, start: Int, offset: Int): String {
                    var index = 19 - offset * 15
                    val table: ByteArray? = firstTable
                    var value = start + 105
                    val length = 16 - lengthSeed * 2
                    val out = ByteArray(length)
                    val last = length - 1
                    var position = 0
                    if (table == null) {
                        index++
                        value = value + last + 2
                    }
                    while (true) {
                        out[position] = value.toByte()
                        val next = position + 1
                        if (position == last) {
                            return String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
                        }
                        val step = table!![index]
                        index++
                        position = next
                        value = value + step + 2
                    }
                }

                // Decodes a lookup name from secondTable
                private fun decodeSecond(lengthSeed: Short, start: Int, offset: Short): String {
                    val table: ByteArray? = secondTable
                    val length = 26 - (lengthSeed.toInt() shl 3)
                    var value = 99 - start * 2
                    var index = offset + 4
                    val out = ByteArray(length)
                    val last = length - 1
                    var position = 0
                    if (table == null) {
                        value = last + value - 7
                    }
                    while (true) {
                        index++
                        out[position] = value.toByte()
                        val next = position + 1
                        if (position == last) {
                            return String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
                        }
                        val step = table!![index]
                        position = next
                        value = value + step - 7
                    }
                }
            }
        }
    }

    /**
     * The editor state, created with defaults and stored when missing.
     */
    var savedStateHandle : EntryRightState
        get() = savedStateMap.values["entryRightState"] as EntryRightState?
            ?: EntryRightState().also { savedStateMap.set("entryRightState", it) }
        set(value) = savedStateMap.set("entryRightState", value)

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
        disposables.IconCompatParcelizer()
        resultReceiver.IconCompatParcelizer()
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
            clearState()
            getEntryRights(identifier, "")
            return
        }
        if (savedStateHandle.identifier != -1) {
            getEntryRights(savedStateHandle.identifier, "")
        }
        usersRepository.refreshUsers()
            .subscribe()
            .addTo(resultReceiver)
    }

    /**
     * Loads the entry rights of the identifier together with the users matching the search filter
     */
    fun getEntryRights(identifier: Int, searchFilter: String) {
        var authorization: Authorization? = null
        disposable?.dispose()
        disposable = authenticationUtil.getAuthorization()
            .flatMap { currentAuthorization ->
                authorization = currentAuthorization
                val entryRights = lockRepository.api.getDeviceEntryRights(currentAuthorization.token,
                        DeviceEntryRightsRequest(identifier))
                val users = if (searchFilter.isNotBlank()) {
                    usersRepository.usersDao.searchUsers("%$searchFilter%", 200).toObservable()
                } else {
                    usersRepository.usersDao.getUsers(200).toObservable()
                }
                Observable.write(entryRights, users,
                        BiFunction { response: DeviceEntryRightsResponse, userItems: List<UserListItem> -> Pair(response, userItems) })
            }
            .map { pair ->
                userList = pair.second
                val state = savedStateHandle
                state.copy(
                    identifier = identifier,
                    entryRightList = pair.first.entryRights,
                    filteredList = pair.first.entryRights.filter { it.matches(savedStateHandle.searchFilter) },
                    inProgress = false,
                    authorization = authorization
                )
            }
            .subscribeOn(Schedulers.write())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { error ->
                    handleError(error)
                    val state = savedStateHandle.copy(identifier = identifier, inProgress = false, authorization = authorization)
                    savedStateHandle = state
                    stateSubject.onNext(savedStateHandle)
                },
                onNext = { state ->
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
        val timeWindow = userEntryRight?.toEntryRight()?.timeWindow
        val newState = state.copy(
            createEntryRightRequest = createRequest,
            updateEntryRightRequest = updateRequest,
            identifier = identifier,
            editorTimeWindow = timeWindow ?: getTimeWindow(true)
        )
        savedStateHandle = newState
        stateSubject.onNext(savedStateHandle)
    }

    private fun handleError(throwable: Throwable) {
        if (throwable is MLError) {
            postError(throwable)
            return
        }
        val error: MLError = when (ApiErrorParser.parse(throwable).error) {
            VaultEnterpriseError.IO_EXCEPTION -> EntryRightErrors.NoNetworkAccess()
            else -> MLError.Generic(throwable.message ?: "")
        }
        postError(error)
    }
}
