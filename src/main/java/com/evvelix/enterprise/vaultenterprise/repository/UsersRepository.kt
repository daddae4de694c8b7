package com.evvelix.enterprise.vaultenterprise.repository

import com.evvelix.enterprise.api.entity.CreateEntryRightRequest
import com.evvelix.enterprise.api.entity.UserEntryRightListItem
import com.evvelix.enterprise.core.model.UserListItem
import com.evvelix.enterprise.core.model.UserPhoneNumber
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.utils.AuthenticationUtil
import com.evvelix.enterprise.vaultenterprise.utils.RegionManager
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.UsersViewModel

import io.reactivex.`MediaBrowserCompat$CustomActionResultReceiver`
import io.reactivex.`PlaybackStateCompat$CustomAction`
import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import io.reactivex.internal.operators.observable.ComplicationDrawable
import io.reactivex.internal.operators.observable.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`
import io.reactivex.internal.operators.observable.ObservableSubscribeOn
import io.reactivex.plugins.IconCompatParcelizer
import io.reactivex.subjects.PublishSubject

import kotlin.Result

import o.`NavHost$lambda_6`
import o.`Navigation$$ExternalSyntheticLambda0`
import o.onPanelClosed
import o.writeIBinder
import o.writeLongArray

/**
 * Repository dealing with user based operations
 */
class UsersRepository {

    @writeIBinder
    lateinit var usersDao: `NavHost$lambda_6`

    @writeIBinder
    lateinit var regionManager: RegionManager

    @writeIBinder
    lateinit var sharedPreferences: onPanelClosed

    @writeIBinder
    lateinit var authenticationUtil: AuthenticationUtil

    lateinit var userEventType: UsersViewModel.UserEventType

    init {
        // The injected fields are lateinit and are only assigned through this call. If read() or
        // write() returns null, nothing is assigned, and the first access to any of them throws
        // UninitializedPropertyAccessException.
        VaultEnterpriseApp.read()?.write()?.IconCompatParcelizer(this)
    }

    /**
     * These are PublishSubjects, so a subscriber only receives items emitted after it subscribes.
     * Earlier events are not replayed.
     */
    val userItemsSubject: PublishSubject<UserEntryRightEvent> = PublishSubject.read()
    val userEntryRightSubject: PublishSubject<CreateEntryRightRequest> = PublishSubject.read()
    val userEventSubject: PublishSubject<PhoneNumberEvent> = PublishSubject.read()

    /**
     * A null container id returns an empty list without querying usersDao.
     */
    fun loadUsers(openContainerId: Int?): `PlaybackStateCompat$CustomAction`<List<UserListItem>> {
        return openContainerId?.let {
            usersDao.read(it).let {
                IconCompatParcelizer.`MediaBrowserCompat$CustomActionResultReceiver`(`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`(it))
            }
        } ?: `PlaybackStateCompat$CustomAction`.IconCompatParcelizer(emptyList())
    }

    /**
     * Sets user and phone number enabled state
     */
    fun setUserEnabled(userId: Int, isEnabled: Boolean) {
        // The flag is stored as 1 or 0. notifyPhoneChange is handed to the dao call's result as a
        // callback, so shared preferences are updated there rather than inline.
        IconCompatParcelizer.`MediaBrowserCompat$CustomActionResultReceiver`(CompletableSubscribeOn(
            usersDao.write(userId, if (isEnabled) 1 else 0).write(io.reactivex.internal.functions.RemoteActionCompatParcelizer.IconCompatParcelizer(), io.reactivex.internal.functions.RemoteActionCompatParcelizer.IconCompatParcelizer(),
                { notifyPhoneChange(isEnabled, this, userId) }, io.reactivex.internal.functions.RemoteActionCompatParcelizer.`MediaBrowserCompat$CustomActionResultReceiver`, io.reactivex.internal.functions.RemoteActionCompatParcelizer.`MediaBrowserCompat$CustomActionResultReceiver`, io.reactivex.internal.functions.RemoteActionCompatParcelizer.`MediaBrowserCompat$CustomActionResultReceiver`),
            io.reactivex.schedulers.`MediaBrowserCompat$CustomActionResultReceiver`.write()
        )).read()
    }

    /**
     * Syncs the local user db with our backend values
     */
    fun syncUsers(): `PlaybackStateCompat$CustomAction`<Result<writeLongArray>> {
        val usersResponse = authenticationUtil.write().write({ authorization ->
            regionManager.read(sharedPreferences.`MediaSessionCompat$ResultReceiverWrapper`()).RemoteActionCompatParcelizer(authorization.`MediaBrowserCompat$ItemReceiver`, `Navigation$$ExternalSyntheticLambda0`())
        }, false, Int.MAX_VALUE, `PlaybackStateCompat$CustomAction`.RemoteActionCompatParcelizer())

        val syncResult = IconCompatParcelizer.`MediaBrowserCompat$CustomActionResultReceiver`(io.reactivex.internal.operators.observable.`PlaybackStateCompat$CustomAction`(usersResponse) { response ->
            val idsToDelete = sharedPreferences.`MediaBrowserCompat$MediaItem`()
            // A user is flagged when its id appears in the id set read from shared preferences. An
            // empty response yields no models, so the delete step below removes every local user.
            val setupModels = response.IconCompatParcelizer.map { user ->
                UserListItem.`MediaBrowserCompat$CustomActionResultReceiver`(user, user.IconCompatParcelizer(), user.MediaDescriptionCompat in idsToDelete)
            }

            // Delete users with ids not in setupModels
            usersDao.IconCompatParcelizer().read().map { it.MediaDescriptionCompat }
                .filter { column -> setupModels.none { it.MediaDescriptionCompat == column } }.forEach { usersDao.write(it) }

            // This runs after stale rows are removed, so the table ends up holding exactly the ids
            // returned by the backend.
            usersDao.RemoteActionCompatParcelizer(*setupModels.toTypedArray())
            Result.success(writeLongArray.RemoteActionCompatParcelizer)
        })

        // Errors from the sync chain are mapped to Result.failure, so callers receive them as
        // values.
        val failureHandled = IconCompatParcelizer.`MediaBrowserCompat$CustomActionResultReceiver`(ComplicationDrawable(syncResult) { error ->
            Result.failure<writeLongArray>(error)
        })

        return IconCompatParcelizer.`MediaBrowserCompat$CustomActionResultReceiver`(ObservableSubscribeOn(failureHandled, io.reactivex.schedulers.`MediaBrowserCompat$CustomActionResultReceiver`.write()))
    }

    /**
     * equals and hashCode use the same two fields. Because both are var, changing one after
     * storing the event in a hashed collection breaks its lookup.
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
            // adapterPosition is added directly as an Int. A null newPhoneNumber contributes 0 on
            // the next line.
            result = 31 * result + adapterPosition
            result = 31 * result + (newPhoneNumber?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "PhoneNumberEvent(userPhoneNumber=$phoneNumber, userEventType=$userEventType, adapterPosition=$adapterPosition, newPhoneNumber=$newPhoneNumber)"
        }


    }

    companion object {
        @JvmStatic
        fun notifyPhoneChange(isEnabled: kotlin.Boolean, usersRepository: UsersRepository, userId: kotlin.Int) {
            if (isEnabled){
                usersRepository.sharedPreferences.read(userId)
            } else {
                usersRepository.sharedPreferences.RemoteActionCompatParcelizer(userId)
            }
        }

        @JvmStatic
        fun deleteUsers(idsToDelete: List<kotlin.Int>, usersRepository: UsersRepository, emitter: `MediaBrowserCompat$CustomActionResultReceiver`) {
            idsToDelete.forEach {
                usersRepository.usersDao.RemoteActionCompatParcelizer(it)
            }
            emitter.write()
        }
    }
}
