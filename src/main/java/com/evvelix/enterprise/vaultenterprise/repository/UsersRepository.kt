/*
 * Keeps a local store of users in step with a remote user list and hands users out as Rx streams.
 * Reads go straight to usersDao, either per container (loadUsers) or again on every change
 * (observeUsers), while writes and syncing run on the io scheduler. syncUsers gets a token,
 * requests the list with it, deletes local users missing from the reply, inserts the rest and
 * reports the outcome as a Result value instead of an error. The public PublishSubjects keep no
 * replay, so a subscriber sees only events sent after it subscribes.
 */
package com.evvelix.enterprise.vaultenterprise.repository

import com.evvelix.enterprise.api.entity.CreateEntryRightRequest
import com.evvelix.enterprise.api.entity.UserEntryRightListItem
import com.evvelix.enterprise.core.model.UserListItem
import com.evvelix.enterprise.core.model.UserPhoneNumber
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.utils.AuthenticationUtil
import com.evvelix.enterprise.vaultenterprise.utils.RegionManager
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.UsersViewModel

import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import io.reactivex.internal.operators.observable.ObservableOnErrorReturn
import io.reactivex.internal.operators.observable.ObservableFromPublisher
import io.reactivex.internal.operators.observable.ObservableSubscribeOn
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.subjects.PublishSubject

import kotlin.Result

import com.evvelix.enterprise.vaultenterprise.dao.UsersDao
import o.`Navigation$$ExternalSyntheticLambda0`
import o.onPanelClosed
import javax.inject.Inject

/**
 * Repository dealing with user based operations
 */
class UsersRepository {

    @Inject
    lateinit var usersDao: UsersDao

    @Inject
    lateinit var regionManager: RegionManager

    @Inject
    lateinit var sharedPreferences: onPanelClosed

    @Inject
    lateinit var authenticationUtil: AuthenticationUtil

    lateinit var userEventType: UsersViewModel.UserEventType

    /**
     * The last thing done to a user that a screen has yet to tell (created, updated, deleted,
     * password reset); the screen that tells it sets it back to NONE.
     */
    var userEvent: UsersViewModel.UserEventType? = null

    /**
     * Every method below reads the injected lateinit fields, so they must be set before the first
     * call; reading one unset throws UninitializedPropertyAccessException. When instance is null,
     * the safe calls here do nothing.
     */
    init {
        VaultEnterpriseApp.instance?.write()?.IconCompatParcelizer(this)
    }

    val userItemsSubject: PublishSubject<UserEntryRightEvent> = PublishSubject.create()
    val userEntryRightSubject: PublishSubject<CreateEntryRightRequest> = PublishSubject.create()
    val userEventSubject: PublishSubject<PhoneNumberEvent> = PublishSubject.create()

    /**
     * A null container id gives one empty list and completes without touching the DAO; otherwise
     * the DAO's publisher is wrapped as an Observable.
     */
    fun loadUsers(openContainerId: Int?): Observable<List<UserListItem>> {
        return openContainerId?.let {
            usersDao.read(it).let {
                RxJavaPlugins.onAssembly(ObservableFromPublisher(it))
            }
        } ?: Observable.just(emptyList())
    }

    /**
     * Sets user and phone number enabled state
     */
    fun setUserEnabled(userId: Int, isEnabled: Boolean) {
        // The flag is stored as 1 or 0 off the calling thread. notifyPhoneChange runs only after
        // the write completes, so a failed write leaves the phone state unchanged.
        RxJavaPlugins.onAssembly(CompletableSubscribeOn(
            usersDao.write(userId, if (isEnabled) 1 else 0).doOnComplete {
                notifyPhoneChange(isEnabled, this, userId) },
            io.reactivex.schedulers.Schedulers.io()
        )).subscribe()
    }

    /** The stored users (userId null), or the stored user of the id, again on every change. */
    fun observeUsers(userId: Int?): Observable<List<UserListItem>> =
        (if (userId == null) usersDao.observeAll() else usersDao.observeById(userId)).toObservable()

    /**
     * Syncs the local user db with our backend values
     */
    fun syncUsers(): Observable<Result<Unit>> {
        // Each token value starts a request, with no limit on how many run at once, and
        // delayErrors false lets the first error end the whole stream.
        val usersResponse = authenticationUtil.write().flatMap({ authorization ->
            regionManager.read(sharedPreferences.`MediaSessionCompat$ResultReceiverWrapper`()).RemoteActionCompatParcelizer(authorization.token, `Navigation$$ExternalSyntheticLambda0`())
        }, false, Int.MAX_VALUE, Observable.bufferSize())

        val syncResult = RxJavaPlugins.onAssembly(io.reactivex.internal.operators.observable.ObservableMap(usersResponse) { response ->
            val idsToDelete = sharedPreferences.`MediaBrowserCompat$MediaItem`()
            // Each returned user becomes a list item whose third argument says whether its id is
            // in the stored idsToDelete set; with 7 in that set, user 7 gets true.
            val setupModels = response.IconCompatParcelizer.map { user ->
                UserListItem.`MediaBrowserCompat$CustomActionResultReceiver`(user, user.IconCompatParcelizer(), user.MediaDescriptionCompat in idsToDelete)
            }

            // Delete users with ids not in setupModels
            usersDao.IconCompatParcelizer().blockingGet().map { it.MediaDescriptionCompat }
                .filter { column -> setupModels.none { it.MediaDescriptionCompat == column } }.forEach { usersDao.deleteById(it) }

            // Inserts run after the deletes above, which read the table with blockingGet on this
            // io thread. With local ids 1, 2, 3 and returned ids 2, 3, 4, user 1 is deleted and
            // users 2, 3 and 4 are inserted.
            usersDao.insert(*setupModels.toTypedArray())
            Result.success(Unit)
        })

        // Any error from the token, the request or the database becomes one Result.failure item
        // followed by completion, so subscribers never get onError.
        val failureHandled = RxJavaPlugins.onAssembly(ObservableOnErrorReturn(syncResult) { error ->
            Result.failure<Unit>(error)
        })

        // Subscribing on io makes the token call, the request and all DAO work start off the
        // caller's thread.
        return RxJavaPlugins.onAssembly(ObservableSubscribeOn(failureHandled, io.reactivex.schedulers.Schedulers.io()))
    }

    /**
     * Two events are equal when both the item and the event type match; hashCode mixes the same
     * two fields with the factor 31, keeping equal events on equal hashes.
     */
    class UserEntryRightEvent(var userEntryRightItem: UserEntryRightListItem, var userEventType: UsersViewModel.UserEventType) {

        override fun equals(other: Any?): kotlin.Boolean {
            if (this === other) return true
            if (other !is UserEntryRightEvent) return false

            if (userEntryRightItem != other.userEntryRightItem) return false
            if (userEventType != other.userEventType) return false

            return true
        }

        override fun hashCode(): kotlin.Int {
            var result = userEntryRightItem.hashCode()
            result = 31 * result + userEventType.hashCode()
            return result
        }

        override fun toString(): String {
            return "UserIerListEvent(userEntryRightItem=$userEntryRightItem, userEventType=$userEventType)"
        }
    }

    /**
     * Equality and hashCode cover all four fields; a null newPhoneNumber adds 0 to the hash, so
     * two events both lacking it can still be equal.
     */
    class PhoneNumberEvent(
        var phoneNumber: UserPhoneNumber,
        var userEventType: UsersViewModel.UserEventType,
        var adapterPosition: kotlin.Int,
        var newPhoneNumber: UserPhoneNumber? = null
    ) {
        override fun equals(other: Any?): kotlin.Boolean {
            if (this === other) return true
            if (other !is PhoneNumberEvent) return false

            if (phoneNumber != other.phoneNumber) return false
            if (userEventType != other.userEventType) return false
            if (adapterPosition != other.adapterPosition) return false
            if (newPhoneNumber != other.newPhoneNumber) return false

            return true
        }

        override fun hashCode(): kotlin.Int {

            var result = phoneNumber.hashCode()
            result = 31 * result + userEventType.hashCode()
            result = 31 * result + adapterPosition
            result = 31 * result + (newPhoneNumber?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "PhoneNumberEvent(userPhoneNumber=$phoneNumber, userEventType=$userEventType, adapterPosition=$adapterPosition, newPhoneNumber=$newPhoneNumber)"
        }


    }

    /** What the phone numbers list asks: edit, delete, save or call a number (at its row). */
    class Event(
        val phoneNumber: UserPhoneNumber,
        val type: UsersViewModel.UserEventType,
        val position: kotlin.Int,
        val newPhoneNumber: UserPhoneNumber? = null
    )

    /** The phone numbers list's events. */
    val userEvents: PublishSubject<Event> = PublishSubject.create()

    companion object {
        @JvmStatic
        fun notifyPhoneChange(isEnabled: kotlin.Boolean, usersRepository: UsersRepository, userId: kotlin.Int) {
            // Enabling passes the id to read and disabling passes it to
            // RemoteActionCompatParcelizer; each call runs once per completed write from
            // setUserEnabled.
            if (isEnabled){
                usersRepository.sharedPreferences.read(userId)
            } else {
                usersRepository.sharedPreferences.RemoteActionCompatParcelizer(userId)
            }
        }

        /**
         * Ids are deleted one at a time in list order, and an empty list completes at once. If a
         * delete throws, onComplete is never reached and the exception leaves this method.
         */
        @JvmStatic
        fun syncUsers(idsToDelete: List<kotlin.Int>, usersRepository: UsersRepository, emitter: CompletableEmitter) {
            idsToDelete.forEach {
                usersRepository.usersDao.RemoteActionCompatParcelizer(it)
            }
            emitter.onComplete()
        }
    }
}
