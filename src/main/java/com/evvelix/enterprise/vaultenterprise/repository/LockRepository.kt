package com.evvelix.enterprise.vaultenterprise.repository

import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.dao.DeviceGroupDAO
import com.evvelix.enterprise.vaultenterprise.dao.GroupDAO
import com.evvelix.enterprise.vaultenterprise.dao.LockDAO
import com.evvelix.enterprise.vaultenterprise.dao.LogDAO
import com.evvelix.enterprise.vaultenterprise.dao.PendingAckDAO
import com.evvelix.enterprise.vaultenterprise.utils.AuthenticationUtil
import com.evvelix.enterprise.vaultenterprise.utils.RegionManager
import common.UpdateDeviceRequest
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton
import o.PreferenceStore
import o.inferFromValueType

/**
 * The signed-in user's locks: downloaded from the VE API into the locks table, read from there,
 * and edited through the API (name, notes). Every change that others should see is pushed on
 * [updateQueue], where the RabbitMQ message processes push theirs too.
 */
@Singleton
class LockRepository @Inject constructor() {

    @Inject
    lateinit var lockDao: LockDAO

    @Inject
    lateinit var groupDao: GroupDAO

    @Inject
    lateinit var deviceGroupDao: DeviceGroupDAO

    @Inject
    lateinit var pendingAckDAO: PendingAckDAO

    /** The locks' history (their logs). */
    @Inject
    lateinit var logDao: LogDAO

    @Inject
    lateinit var regionManager: RegionManager

    /** The customers the locks belong to (a lock added over the live sync may bring a new one). */
    @Inject
    lateinit var fellowshipCustomerRepository: FellowshipCustomerRepository

    /** Whether the locks are being downloaded (the list screen shows it). */
    @Inject
    lateinit var refreshState: PreferenceStore

    /** The session whose token the API calls carry. */
    @JvmField
    val authenticationUtil = AuthenticationUtil()

    /** Downloads the locks and removes devices. */
    @JvmField
    val lockService = LockService(this)

    /** Fetches and stores single locks. */
    @JvmField
    val lockHelper = LockHelper(this)

    @JvmField
    val requestExecutor = RequestExecutor(this)

    @JvmField
    val accessUpdater = AccessUpdater(this)

    @JvmField
    val firmwareUpdater = FirmwareUpdater(this)

    /** Downloads and stores the locks' history. */
    @JvmField
    val lockHistory = LockHistory(this)

    /** Changes the locks' codes and auto-relock delay. */
    @JvmField
    val lockSettings = LockSettings(this)

    /**
     * True while a download of the locks runs, so that the background download does not start a
     * second one.
     */
    @JvmField
    @Volatile
    var isSuspended = false

    /**
     * The updates of the locks: which lock (its id and name or message id, or null for all) and
     * what happened. A reconnect of the updates replaces the subject; subscribe to it anew then.
     */
    @JvmField
    var updateQueue: PublishSubject<Pair<Pair<*, *>?, UpdateAction>> = PublishSubject.create()

    /** The last update that the repository itself pushed. */
    @JvmField
    var updateState: BehaviorSubject<UpdateAction> = BehaviorSubject.create()

    init {
        VaultEnterpriseApp.instance?.component?.inject(this)
    }

    /** The VE API of the signed-in account's region. */
    val api: inferFromValueType
        get() = regionManager.read(null)

    /** What happened to the locks. Callers match some of them by position: keep the order. */
    enum class UpdateAction {
        ADD_FROM_RMQ,
        DELETE_RMQ,
        UPDATE_RMQ,
        FULL_DELETE_RMQ,
        /** A lock saved through [updateLock]. */
        LOCK_UPDATED,
        /** The locks downloaded from the API. */
        LOCKS_DOWNLOADED,
        UPDATE_GROUPS,
        ADMIN_CHANGE,
        ACTIVE_CHANGE,
        CHANGE_INACTIVE,
        RMQ_UPDATE_ALL
    }

    /** The stored lock with this id; empty when there is none. */
    fun read(id: Int): Maybe<Lock> = lockDao.findById(id).map { lock -> lock.apply { groups = deviceGroupDao.groupIdsOf(id) } }

    /**
     * Stores the lock. A name or notes that differ from the stored ones go to the API first, and
     * the lock is stored as the API answers it; a lock that is not stored yet is stored as it is.
     */
    fun updateLock(lock: Lock): Observable<Unit> =
        lockDao.findById(lock.id).toObservable().defaultIfEmpty(lock)
            .flatMap { stored ->
                if (stored.name == lock.name && stored.notes == lock.notes) {
                    Observable.just(lock)
                } else {
                    requestExecutor.execute(authenticationUtil.write().flatMap { authorization ->
                        api.updateDevice(authorization.token, UpdateDeviceRequest(lock.id, lock.name, lock.notes))
                    }).map { device -> lockHelper.toLock(device, lock) }
                }
            }
            .map { saved ->
                lockDao.save(saved)
                publish(Pair(saved.id, saved.name), UpdateAction.LOCK_UPDATED)
            }
            .subscribeOn(Schedulers.io())

    /**
     * Starts the updates over after the message connection was made anew: a new subject, which
     * those who watch the updates subscribe to again.
     */
    @Synchronized
    fun reconnectUpdates() {
        updateQueue = PublishSubject.create()
        updateState = BehaviorSubject.create()
    }

    @Synchronized
    internal fun publish(lock: Pair<*, *>?, action: UpdateAction) {
        updateState.onNext(action)
        updateQueue.onNext(Pair(lock, action))
    }

    /** The members under the obfuscated names that some callers use. */
    @JvmField
    val IconCompatParcelizer_3 = lockHelper
}
