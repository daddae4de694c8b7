package ze

import action.ListAction
import android.content.Context
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.viewmodel.ble.BleViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LocksListViewModel
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * The lock picker of a user's new entry right: the stored locks with the search typed so far. Each
 * Search action of the list's actions gives a new state; refreshLocks reads the locks from the server.
 */
class LockPickerPresenter(
    private val listViewModel: LocksListViewModel,
    @Suppress("unused") private val bleViewModel: BleViewModel,
    @Suppress("unused") private val mode: Mode
) : ObservableTransformer<ListAction, LockPickerPresenter.State> {

    enum class Mode {
        IerLockPicker
    }

    sealed class Action : ListAction() {
        data class Search(val text: String) : Action()
    }

    /** The locks and the search; a lock matches by its name or its notes, whatever the case. */
    data class State(val locks: List<Lock>, val searchText: String) {
        fun matchesSearch(lock: Lock): Boolean =
            lock.name.orEmpty().contains(searchText, ignoreCase = true) ||
                lock.notes.orEmpty().contains(searchText, ignoreCase = true)
    }

    override fun apply(upstream: Observable<ListAction>): ObservableSource<State> =
        Observable.combineLatest(
            listViewModel.lockRepository.lockDao.observeLocks().toObservable(),
            upstream.ofType(Action.Search::class.java).map { it.text }.startWith(""),
            { locks: List<Lock>, text: String -> State(locks, text) }
        )

    /** Reads the locks from the server once subscribed (they arrive through the stored locks). */
    fun refreshLocks(context: Context): Observable<Unit> =
        Observable.fromCallable { listViewModel.refreshLocks(context) }
}
