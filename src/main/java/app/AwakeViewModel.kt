package app

import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.presenter.AwakeListModel
import io.reactivex.Observable
import io.reactivex.subjects.Subject
import kotlinx.coroutines.Job

/** The Bluetooth side of the nearby (awake) list: which locks are in reach, and the scans that find them. */
interface AwakeViewModel {
    /** The scan that runs, if one does. */
    val scanner: ScanSessions

    /** Whether the app holds the Bluetooth permissions, now and after each scan request. */
    val permissionStates: Observable<Boolean>

    /** The locks in reach as they change; a presenter makes the stream when none exists yet. */
    var awakeUpdates: Subject<AwakeListModel.AwakeUpdate>?

    /** Whether the Bluetooth jobs can run at all (the lock SDK is there). */
    val isAvailable: Boolean

    /** Looks for the locks in reach again. */
    fun requestScan()

    /** Starts a scan session unless one runs. */
    fun startScanning()

    /** Whether the lock is in reach and may be opened now. */
    fun awakeStateOf(lock: Lock): Boolean
}

/** The scan session that runs: it stays active while the app scans. */
class ScanSessions {
    @Volatile
    var scanSession: Job? = null
}
