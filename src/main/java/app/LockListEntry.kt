package app

import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LocksListViewModel

/** One row of the locks list: the lock and what the user may do with it. */
data class LockListEntry(
    val lock: Lock,
    val state: LocksListViewModel.AccessRightState,
)
