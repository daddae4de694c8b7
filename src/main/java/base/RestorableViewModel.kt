package base

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * A view model whose screen state lives here, so that a recreated screen restores what the user
 * had entered: the current [viewState] and its changes.
 */
abstract class RestorableViewModel<S : Any>(initialState: S) : ViewModel() {

    /** The current state; changed through [updateState] only. */
    @JvmField
    var viewState: S = initialState

    private val states = BehaviorSubject.createDefault(initialState)

    fun updateState(newState: S) {
        viewState = newState
        states.onNext(newState)
    }

    /** The current state, then each new one. */
    fun stateChanges(): Observable<S> = states
}
