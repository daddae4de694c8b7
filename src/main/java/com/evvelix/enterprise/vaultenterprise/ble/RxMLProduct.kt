/*
 * Wraps a lock as a Bluetooth product and drives the syncing of its pending device update. Most
 * companion helpers take the product and an unused Unit argument and return an Rx source. update
 * persists the lock, applyUpdate either runs the update tasks or requests a new update first,
 * handleSyncResult clears the update after a sync, and completeSync disconnects. Each emission on
 * syncSubject triggers applyUpdate on the io scheduler, and handleSyncResult emits on it after
 * clearing. The injected repository must be set before handleSyncResult or update runs.
 */
package com.evvelix.enterprise.vaultenterprise.ble

import android.location.Location
import com.google.android.gms.maps.GoogleMap
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository
import com.evvelix.enterprise.vaultenterprise.utils.TelemetryService
import com.evvelix.mlbluetoothsdk.enums.TimeManagementStrategy
import common.BleProduct
import common.CallbackState
import common.ConnectionMode
import common.DeviceCommands
import common.DeviceLibraryListener
import common.DeviceUpdateRequest
import common.DeviceUpdates
import common.MLProductDeviceLibraryListener
import common.MapListeners
import common.NetworkReceiver
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Notification
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class RxMLProduct(lock: Lock,
                  encryptionKey: String,
                  deviceLibraryListener: MLProductDeviceLibraryListener,
                  timeManagementStrategy: TimeManagementStrategy)
    : BleProduct(lock.mlDeviceId, lock.bleInfo.bleMacAddress, lock.bleCredentials.blePin, encryptionKey,
        deviceLibraryListener as DeviceLibraryListener, timeManagementStrategy) {
    companion object {
        /**
         * Throwing this specific type makes handleSyncResult rethrow it instead of recording a
         * pending acknowledgement.
         */
        @JvmStatic
        @Throws(VaultApplySettingsError::class)
        fun throwApplySettingsError() {
            throw VaultApplySettingsError()
        }

        /**
         * Settings errors are passed on; any other failure records the pending update as an
         * acknowledgement before the update is cleared.
         */
        @JvmStatic
        fun handleSyncResult(product: RxMLProduct, notification: Notification<Unit>): ObservableSource<Unit> {
            val result: Observable<Unit>
            if (notification.isOnError) {
                if (notification.error is VaultApplySettingsError) {
                    // Rethrowing sends the settings error on to the caller instead of returning a
                    // source.
                    throw notification.error!!
                }
                val update = product.lock.deviceUpdate
                if (update?.payload != null) {
                    val pendingAckDAO = product.lockRepository.pendingAckDAO
                    val lockId = product.lock.id
                    val settings = product.lock.settings
                    // The acknowledgement stores the update together with the lock's current three
                    // timeout settings as its counters.
                    val updateWithCounters = update.copy(counters = Lock.DeviceUpdateCounters(
                            settings.entranceWindowTimeoutSeconds,
                            settings.unlockWindowTimeoutSeconds,
                            settings.privacyButtonTimeoutSeconds))
                    pendingAckDAO.transaction { it.savePendingAck(lockId, updateWithCounters) }
                    VaultEnterpriseApp.logDebug("RxMLProd", "Clear update")
                    // Clearing before emitting matters: with no payload left, applyUpdate takes
                    // the branch that requests a fresh update.
                    product.lock.deviceUpdate = null
                    product.syncSubject.onNext(Unit)
                }
                // A failure with no payload is absorbed as well: nothing is saved or cleared, and
                // a single Unit is still emitted.
                result = Observable.just(Unit)
            } else {
                VaultEnterpriseApp.logDebug("RxMLProd", "Clear update")
                product.lock.deviceUpdate = null
                product.syncSubject.onNext(Unit)
                result = Observable.just(Unit)
            }
            return result
        }

        /**
         * Persists the current lock through the repository and returns that result as the next
         * step.
         */
        @JvmStatic
        fun update(product: RxMLProduct, unit: Unit): ObservableSource<Unit> {
            VaultEnterpriseApp.logDebug("RxMLProd", "updating ${product.lock.mlDeviceId}")
            return product.lockRepository.updateLock(product.lock)
        }

        /**
         * Ends a chain by disconnecting the product.
         */
        @JvmStatic
        fun completeSync(product: RxMLProduct, unit: Unit): CompletableSource =
                Completable.RemoteActionCompatParcelizer { product.disconnect() }

        /**
         * Applies the pending update directly when its counters match the lock's current ones,
         * otherwise requests a new update from the lock first.
         */
        @JvmStatic
        fun applyUpdate(product: RxMLProduct, unit: Unit): ObservableSource<Unit> {
            VaultEnterpriseApp.logDebug("RxMLProd", "Calling apply update")
            val updater = product.deviceUpdater
            val pendingUpdate = updater.product.lock.deviceUpdate
            val lock = updater.product.lock
            val counters = lock.deviceUpdate?.counters
            // Missing counters become nulls, so an update without counters never matches non-null
            // settings.
            val updateCounters = Triple(counters?.entranceWindow, counters?.unlockWindow, counters?.privacyButton)
            val settings = lock.settings
            val result: Observable<Unit>
            // Example: counters (30, 10, 60) against settings (30, 10, 60) with a payload present
            // run the update tasks directly. A changed setting, such as entrance 45, or a missing
            // payload sends a request first.
            if (updateCounters == Triple(settings.entranceWindowTimeoutSeconds, settings.unlockWindowTimeoutSeconds,
                            settings.privacyButtonTimeoutSeconds)
                    && pendingUpdate?.payload != null) {
                result = Completable.read(DeviceCommands.updateTasks(updater.product))
                        .andThen(Observable.just(Unit))
                        .flatMap { Observable.just(Unit) }
            } else {
                val updaterProduct = updater.product
                val currentLock = updaterProduct.lock
                val currentSettings = currentLock.settings
                // The request carries no payload and only the current timeouts, unlike
                // sendUpdateRequest, which passes the pending payload.
                result = DeviceCommands.sendUpdateRequest(updaterProduct, DeviceUpdateRequest(currentLock.id, null,
                        currentSettings.entranceWindowTimeoutSeconds, currentSettings.unlockWindowTimeoutSeconds,
                        currentSettings.privacyButtonTimeoutSeconds))
                        .doOnError { VaultEnterpriseApp.logError(it) }
                        .flatMapCompletable { Completable.read(DeviceCommands.updateTasks(updater.product)) }
                        .andThen(Observable.just(Unit))
                        .flatMap { DeviceCommands.refreshState(updater.product) }
            }
            return result
        }

        @JvmStatic
        fun refreshState(product: RxMLProduct, unit: Unit): ObservableSource<Unit> =
                DeviceCommands.refreshState(product)

        @JvmStatic
        fun sendUpdateRequest(product: RxMLProduct, unit: Unit): ObservableSource<Unit> {
            val lock = product.lock
            val settings = lock.settings
            // Unlike the request branch of applyUpdate, this passes the pending payload, or null
            // when no update is stored.
            return DeviceCommands.sendUpdateRequest(product, DeviceUpdateRequest(lock.id, lock.deviceUpdate?.payload,
                    settings.entranceWindowTimeoutSeconds, settings.unlockWindowTimeoutSeconds,
                    settings.privacyButtonTimeoutSeconds))
        }

        @JvmStatic
        fun noOp() {}
    }

    lateinit var disposable: Disposable

    @Inject
    lateinit var lockRepository: LockRepository

    @Inject
    lateinit var networkReceiver: NetworkReceiver

    @Inject
    lateinit var telemetryService: TelemetryService

    /**
     * Mutable so SyncLockUpdater can swap in a newer lock. The companion helpers read it at call
     * time, so they see the latest one.
     */
    var lock: Lock = lock

    /**
     * Declared before init so it exists when init subscribes. Emissions made while there is no
     * subscriber are dropped.
     */
    val syncSubject: PublishSubject<Unit> = PublishSubject.create()

    private val deviceUpdater = DeviceUpdates.Updater(this)

    /**
     * Holds the syncSubject subscription made in init.
     */
    private val subscriptions = CompositeDisposable()

    var disposables = CompositeDisposable()

    init {
        // Injection fills the lateinit repository, receiver and telemetry fields. If the app
        // instance or component is null, they stay unset and reading them throws.
        VaultEnterpriseApp.getInstance()?.appComponent?.inject(this)
        autoConnect = false
        // Connection defaults on the base product: no automatic connect, five retries and the
        // default mode.
        retryCount = 5
        connectionMode = ConnectionMode.DEFAULT
        // Each emission runs applyUpdate on the io scheduler. An error is logged and then ends
        // this subscription, after which further emissions no longer apply updates.
        subscriptions.add(syncSubject
                .flatMap { applyUpdate(this, it) }
                .subscribeOn(Schedulers.io())
                .doOnError { VaultEnterpriseApp.logError(it) }
                .subscribe({ }, { }))
    }

    /**
     * Forwards a click on the own location marker to the current click callback.
     */
    class MyLocationClickListener(private val node: MapListeners.Node) : GoogleMap.OnMyLocationClickListener {
        /**
         * The location argument is not passed on. The stored callback takes no arguments, and its
         * return value is dropped.
         */
        override fun onMyLocationClick(location: Location) {
            ((node.listeners.onMyLocationClick as CallbackState).getValue() as () -> Any?).invoke()
        }
    }
}
