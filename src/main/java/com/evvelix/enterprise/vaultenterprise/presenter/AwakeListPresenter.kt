/*
 * Turns the lock database, the scanner's awake updates, the Bluetooth, location and permission
 * states, and the screen's settings taps into one stream of list states. The init block builds two
 * streams: the locks merged with awake updates, and the combined Bluetooth state. apply merges
 * these with the scan-progress results and the settings-tap side effects. Every branch copies and
 * writes back the shared viewModel.state, so each emission starts from the latest state.
 * bleStateSubject receives values only through onBleStateChanged, fed by observeBleState. Scan
 * requests run only while observeIntents is subscribed.
 */
package com.evvelix.enterprise.vaultenterprise.presenter

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import com.evvelix.common.presenter.filterIsInstance
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.core.model.enums.LockStatus
import com.evvelix.enterprise.core.model.enums.SKU
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.presenter.AwakeListModel as LocksListViewModel

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import app.AwakeViewModel
import app.BluetoothStateProvider
import app.LocationSourceState
import app.RequestResult
import app.SettingsNavigation
import app.toRequestResult

/**
 * Acts as an ObservableTransformer from settings taps to list states. The secondary constructor
 * wraps the screen's view model in the local model.
 */
class AwakeListPresenter(
    val awakeViewModel: AwakeViewModel,
    val viewModel: LocksListViewModel,
    bluetoothViewModelProvider: BluetoothStateProvider,
    locationSourceViewModelProvider: LocationSourceState,
    private val bluetoothPermissionViewModelProvider: SettingsNavigation.Listener
) :
    ObservableTransformer<AwakeListPresenter.Tag, LocksListViewModel.State> {

    /** The nearby list of the locks list view model. */
    constructor(
        awakeViewModel: AwakeViewModel,
        viewModel: com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LocksListViewModel,
        bluetoothViewModelProvider: BluetoothStateProvider,
        locationSourceViewModelProvider: LocationSourceState,
        bluetoothPermissionViewModelProvider: SettingsNavigation.Listener,
    ) : this(
        awakeViewModel,
        LocksListViewModel(viewModel),
        bluetoothViewModelProvider,
        locationSourceViewModelProvider,
        bluetoothPermissionViewModelProvider,
    )

    /** The screen's taps on the settings it asks for: location source (Primary), permissions (Secondary). */
    val settingsRequests = PublishSubject.create<Tag>()

    /**
     * Fed by nearbyObservable and turned into progress flags inside apply.
     */
    private val requestResults = PublishSubject.create<RequestResult>()
    /**
     * Each Unit pushed here starts a scan, but only while observeIntents is subscribed.
     */
    val scanRequests = PublishSubject.create<Unit>()
    /**
     * Cold stream: each subscriber subscribes to the three sources anew.
     */
    val bleStates: Observable<CombinedBleState>
    /**
     * Keeps the last combined state, so a subscription made later through apply receives it at
     * once.
     */
    private val bleStateSubject: io.reactivex.subjects.BehaviorSubject<CombinedBleState>
    private val locksStates: Observable<LocksListViewModel.State>

    init {
        // combineLatest emits nothing until each of the three sources has emitted once; after
        // that, any single change re-emits all three.
        val bluetoothWifiStateFlowable =
            Observables.combineLatest(
                bluetoothViewModelProvider.observeEnabled(),
                locationSourceViewModelProvider.states.subscribeOn(Schedulers.io()),
                awakeViewModel.permissionStates
            )

        bleStates = bluetoothWifiStateFlowable.map { (g1, g2, g3) ->
            CombinedBleState(g1, g2, g3).also {
                VaultEnterpriseApp.log("BluetoothPermission", "state = $it")
            }
        }
        bleStateSubject = io.reactivex.subjects.BehaviorSubject.create<CombinedBleState>()

        // Converted to an Observable so it can be combined with the awake updates below.
        val primaryObservable = viewModel.database.lockDao.observeLocks().toObservable()
        // Reuses the subject already stored on awakeViewModel, or creates and stores one. Later
        // awake updates then reach the subject this stream listens to.
        val secondaryObservable = awakeViewModel.awakeUpdates ?: PublishSubject.create<LocksListViewModel.AwakeUpdate>().also {
            awakeViewModel.awakeUpdates = it
        }

        // Recomputes the list on each emission from either source. For example, updates listing
        // [A, B] with only A stored give [stored A, placeholder B], in update order. Stored locks
        // missing from the update are dropped. If two stored locks share a deviceId, the later one
        // wins.
        locksStates = Observable.combineLatest(
            primaryObservable,
            secondaryObservable
        ) { newLocks, error ->
            val errorMap = newLocks.associateBy { it.deviceId }
            // Devices without a stored lock are listed as unauthorized placeholders
            val locks: List<Lock> = error.deviceIds.mapNotNull { mediaUuid ->
                errorMap[mediaUuid]
                    ?: Lock().apply { deviceInfo.lockStatus = LockStatus.UNAUTHORIZED_AWAKE.code; sku = SKU.UNAUTHORIZED; deviceId = mediaUuid }
            }
            // Keyed by lock id, so locks with the same id keep only the last built item.
            val degradedState = locks.associateBy({ it.id }, {
                viewModel.buildLockItem(awakeViewModel.awakeStateOf(it), it)
            })
            // Written back before returning, so the other branches in apply copy from this list.
            viewModel.state = viewModel.state.copy(
                locksToConnect = locks,
                isBluetoothOn = error.isBluetoothOn,
                isLocationSourceOn = error.isLocationSourceOn,
                lockStates = degradedState
            )
            viewModel.state
        }

        VaultEnterpriseApp.log("AwakePresenter", "Init")
        // Requests a scan as soon as the presenter is built, before any subscriber exists.
        awakeViewModel.requestScan()
    }

    override fun apply(
        action: Observable<Tag>
    ): ObservableSource<LocksListViewModel.State> {
        // publish shares one subscription to the taps between the two filters. The tap branches
        // only open settings and emit no state.
        return action.publish { shared ->
            Observable.merge(
                listOf(
                    locksStates,
                    bleStateSubject.map { isCachedUpToDate ->
                        VaultEnterpriseApp.log("AwakePresent", "update BLE $isCachedUpToDate")
                        // Scanning needs Bluetooth, and location services up to SDK 30
                        if (isCachedUpToDate.haveBluetooth
                            && (isCachedUpToDate.haveLocationSource
                                    || Build.VERSION.SDK_INT > Build.VERSION_CODES.R)
                        ) {
                            // A null session counts as not active, so scanning starts when there
                            // is no session.
                            if (awakeViewModel.scanner.scanSession?.isActive != true) {
                                awakeViewModel.startScanning()
                            }
                        }
                        // Keeps the locks fields written by the locks branch and replaces only
                        // these three flags.
                        viewModel.state = viewModel.state.copy(
                            isBluetoothOn = isCachedUpToDate.haveBluetooth,
                            isLocationSourceOn = isCachedUpToDate.haveLocationSource,
                            canShowDebugScreen = isCachedUpToDate.havePermission,
                        )
                        viewModel.state
                    },
                    shared.filterIsInstance<Tag.Primary>()
                        .doOnNext { bluetoothPermissionViewModelProvider.goToLocationSourceSettings() }
                        .ignoreElements()
                        .toObservable<LocksListViewModel.State>(),
                    shared.filterIsInstance<Tag.Secondary>()
                        .doOnNext { bluetoothPermissionViewModelProvider.goToLocationPermissionSettings() }
                        .ignoreElements()
                        .toObservable<LocksListViewModel.State>(),
                    requestResults.map { result -> updateLockListViewModel(result) },
                )
            )
        }
    }

    /**
     * The only place bleStateSubject receives values.
     */
    fun onBleStateChanged(state: CombinedBleState) {
        bleStateSubject.onNext(state)
    }

    /** The Bluetooth, location and permission states, each handed on to [onBleStateChanged]. */
    fun observeBleState(): Observable<CombinedBleState> = bleStates.doOnNext { onBleStateChanged(it) }

    /** The scan requests of the nearby list: each runs a scan, with progress shown meanwhile. */
    fun observeIntents(): Observable<Unit> = Observable.wrap(nearbyObservable(scanRequests))

    /**
     * The nearby list as the screen shows it. One stream for all who watch it, so each
     * recomposition that asks for it gets the same subscription.
     */
    fun getStateObservable(): Observable<com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LocksListViewModel.AwakeListState> =
        awakeListStates

    /**
     * Built on the first getStateObservable call. replay(1) with refCount shares one upstream
     * while any subscriber exists and hands the latest state to newcomers. When the last
     * subscriber leaves, the upstream is disposed and is subscribed again on the next call.
     */
    private val awakeListStates by lazy {
        settingsRequests.compose(this)
            .map { viewModel.awakeListState(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .replay(1)
            .refCount()
    }

    /**
     * InProgress sets showProgress; Success and Error clear it. Any other type leaves the state as
     * is. The result is stored back so later branches see it.
     */
    private fun updateLockListViewModel(
        result: RequestResult,
    ): LocksListViewModel.State = when (result.type) {
        RequestResultType.InProgress -> viewModel.state.copy(showProgress = true)
        RequestResultType.Success -> viewModel.state.copy(showProgress = false)
        RequestResultType.Error -> viewModel.state.copy(showProgress = false)
        else -> viewModel.state
    }.also { viewModel.state = it }

    /**
     * flatMap runs overlapping requests side by side. Each request calls requestScan at once, then
     * waits 1500 ms. Every RequestResult from toRequestResult is pushed to requestResults, which
     * apply maps to the progress flag.
     */
    fun nearbyObservable(action: Observable<Unit>): ObservableSource<Unit> {
        return action.publish { shared ->
            shared.flatMap {
                awakeViewModel.requestScan()
                Observable.timer(1500L, TimeUnit.MILLISECONDS)
                    .map {
                        Unit
                    }
                    .toRequestResult(true)
                    .map {
                        requestResults.onNext(it)
                        Unit
                    }
            }
        }
    }

    /**
     * Primary opens location source settings; Secondary opens location permission settings.
     */
    sealed class Tag {
        object Primary : Tag()
        object Secondary : Tag()
    }

    /**
     * Compared by its three flags, so equal states from separate emissions count as the same.
     */
    class CombinedBleState(
        val haveBluetooth: Boolean,
        val haveLocationSource: Boolean,
        val havePermission: Boolean,
    ) : Parcelable {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as CombinedBleState
            if (haveBluetooth != other.haveBluetooth) return false
            if (haveLocationSource != other.haveLocationSource) return false
            if (havePermission != other.havePermission) return false
            return true
        }

        /**
         * Uses Java's Boolean hashes (true 1231, false 1237). For (true, false, false):
         * 1231·31+1237 = 39398, then 39398·31+1237 = 1222575.
         */
        override fun hashCode(): Int {
            var result = haveBluetooth.hashCode()
            result = 31 * result + haveLocationSource.hashCode()
            result = 31 * result + havePermission.hashCode()
            return result
        }

        override fun toString(): String {
            return "CombinedBleState(haveBluetooth=$haveBluetooth, haveLocationSource=$haveLocationSource, havePermission=$havePermission)"
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes each flag as 1 or 0. createFromParcel reads them back in this same order, so the
         * two must stay in step.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (haveBluetooth) 1 else 0)
            parcel.writeInt(if (haveLocationSource) 1 else 0)
            parcel.writeInt(if (havePermission) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CombinedBleState> {
                override fun createFromParcel(parcel: Parcel): CombinedBleState {
                    return CombinedBleState(
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                    )
                }

                // Returns an array of nulls of the asked size, for the Parcelable framework to
                // fill.
                override fun newArray(size: Int): Array<CombinedBleState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }


}
