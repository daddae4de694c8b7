package com.evvelix.enterprise.vaultenterprise.fragment

import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.core.model.enums.LockStatus
import com.evvelix.enterprise.vaultenterprise.ble.CodeType
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.CodeEditState
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel

/*
 * The states of the code screens made from their parts, with names for the parts (as the screens'
 * previews make them).
 */

/** The lock (no role or rights known) as the code screens read it. */
internal fun DataBaseState(lock: Lock?, isLoading: Boolean, locks: List<Lock>): DeviceDetailsViewModel.DataBaseState =
    DeviceDetailsViewModel.DataBaseState(null, null, lock, isLoading, locks)

/** The details of the lock of [dataBaseState], with [codeType] being edited as [code]. */
internal fun DeviceDetailsState(
    dataBaseState: DeviceDetailsViewModel.DataBaseState,
    codeType: CodeType = CodeType.None.INSTANCE,
    code: String = "",
): DeviceDetailsViewModel.DeviceDetailsState =
    DeviceDetailsViewModel.DeviceDetailsState(
        DeviceDetailsViewModel.DeviceInfo(dataBaseState.role, dataBaseState.customer, dataBaseState.lock),
        DeviceDetailsViewModel.DeviceDetailsWorkflow.StandardWorkflow,
        null,
        null,
    ).withCodeEdit(CodeEditState.of(codeType).copy(code = code, selection = Pair(code.length, code.length)))

/** The state read from a lock: its status. */
internal fun LockDeviceInfo(lockStatus: LockStatus): Lock.DeviceInfo =
    Lock.DeviceInfo().apply { this.lockStatus = lockStatus.ordinal }

/** A lock's codes: the primary one (or the primary directional one) and secondary ones. */
internal fun LockCodes(
    primary: String? = null,
    primaryDirectional: String? = null,
    secondary1: String? = null,
    secondary2: String? = null,
    secondary3: String? = null,
    secondary4: String? = null,
): Lock.Codes = Lock.Codes().apply {
    primaryCode = primary ?: primaryDirectional
    secondaryCode1 = secondary1
    secondaryCode2 = secondary2
    secondaryCode3 = secondary3
    secondaryCode4 = secondary4
}
