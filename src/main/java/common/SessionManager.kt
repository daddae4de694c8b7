package common

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton
import o.onPanelClosed

/**
 * The signed-in session as the user screens read it: the account key whose region the user calls
 * go to, and whether a refresh of the users list is running. Each finished refresh is told on
 * refreshEvents (which starts with one event, so a combined stream need not wait for a refresh).
 */
@Singleton
class SessionManager @Inject constructor(private val preferences: onPanelClosed) {
    private val refreshed: BehaviorSubject<Unit> = BehaviorSubject.createDefault(Unit)

    @Volatile
    private var refreshing = false

    /** The account key for RegionManager.read (null: the stored region). */
    fun region(): String? = preferences.`MediaSessionCompat$ResultReceiverWrapper`()

    fun refreshEvents(): Observable<Unit> = refreshed

    fun isRefreshing(): Boolean = refreshing

    fun onUsersRefreshStarted() {
        refreshing = true
    }

    fun onUsersRefreshed() {
        refreshing = false
        refreshed.onNext(Unit)
    }
}
