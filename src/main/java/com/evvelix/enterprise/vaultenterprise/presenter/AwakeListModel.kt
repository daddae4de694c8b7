package com.evvelix.enterprise.vaultenterprise.presenter

import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.dao.LockDAO
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LocksListViewModel

/**
 * The locks list view model as the nearby (awake) list works with it: the nearby list's [state],
 * the lock table and the rights of a row. The state the screen shows is kept on the view model
 * (its awakeListState), so a new view of the list starts from the last one.
 */
class AwakeListModel(private val listViewModel: LocksListViewModel) {

    class Database(val lockDao: LockDAO)

    /**
     * The locks in reach ([locksToConnect]) with their rights by lock ([lockStates]), whether
     * Bluetooth and a location source are on, whether a scan request runs ([showProgress]) and
     * whether the app holds the Bluetooth permissions ([canShowDebugScreen]).
     */
    data class State(
        val locksToConnect: List<Lock> = emptyList(),
        val isBluetoothOn: Boolean = true,
        val isLocationSourceOn: Boolean = true,
        val lockStates: Map<Int, LocksListViewModel.AccessRightState> = emptyMap(),
        val showProgress: Boolean = false,
        val canShowDebugScreen: Boolean = true,
    )

    /** The devices in reach, by device id, and whether Bluetooth and location were on. */
    data class AwakeUpdate(
        val deviceIds: List<String>,
        val isBluetoothOn: Boolean,
        val isLocationSourceOn: Boolean,
    )

    val database = Database(listViewModel.lockRepository.lockDao)

    @Volatile
    var state: State = listViewModel.awakeListState.let {
        State(it.awakeList, it.isBluetoothOn, it.isLocationSourceOn, it.accessRightStateMap, it.isRefreshingAwake, it.hasPermission)
    }

    /** The rights of a lock's row; a lock that can be opened now counts as permitted. */
    fun buildLockItem(canOpenLock: Boolean, lock: Lock): LocksListViewModel.AccessRightState =
        listViewModel.lockState(canOpenLock, lock)

    /** The state as the screen shows it, kept on the view model. */
    fun awakeListState(state: State): LocksListViewModel.AwakeListState =
        LocksListViewModel.AwakeListState(
            state.locksToConnect,
            state.lockStates,
            state.showProgress,
            state.isBluetoothOn,
            state.isLocationSourceOn,
            state.canShowDebugScreen,
        ).also { listViewModel.awakeListState = it }
}
