package bluetooth

import com.evvelix.enterprise.core.model.enums.LockStatus
import com.evvelix.mlbluetoothsdk.lockstate.MechanismState

/** The status the list shows for a lock whose mechanism reported [state]. */
fun mechanismStatus(state: MechanismState): LockStatus = when (state) {
    is MechanismState.Locked -> LockStatus.LOCKED
    is MechanismState.Unlocked -> LockStatus.UNLOCKED
    is MechanismState.Open -> LockStatus.OPENED
    is MechanismState.OpenLocked -> LockStatus.OPEN_LOCKED
    is MechanismState.PendingUnlock -> LockStatus.WORKING
    is MechanismState.PendingRelock -> LockStatus.PENDING_RELOCK
    else -> LockStatus.AUTHORIZED_AWAKE_UNKNOWN
}
