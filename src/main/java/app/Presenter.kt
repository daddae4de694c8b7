package app

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * The presenter of the lock name screen: turns the screen's events into its states [S]. What the
 * user asks for (a save) goes on [actions]; the screen runs them through [actionProcessor] and
 * hands the states that come of them back on [actionResults]. The screen's states begin with
 * [initialState] and go on from the last one, whoever subscribes.
 */
abstract class Presenter<S : Any, A : Any>(val initialState: S) : ObservableTransformer<UiEvent, S> {

    private val states: BehaviorSubject<S> = BehaviorSubject.createDefault(initialState)

    /** The state shown now. */
    val state: S
        get() = states.value!!

    /** What the user asked for, to run through [actionProcessor]. */
    val actions: PublishSubject<A> = PublishSubject.create()

    /** Runs the actions; each emits the states that its run goes through. */
    abstract val actionProcessor: ObservableTransformer<A, S>

    /** The states that came of the actions, which the screen shows next. */
    val actionResults: Subject<S>
        get() = states

    abstract fun updateName(name: String)

    abstract fun updateNote(note: String)

    abstract fun save()

    /** The state that follows [state] on the screen's [event]. */
    protected abstract fun reduce(state: S, event: UiEvent): S

    protected fun setState(state: S) = states.onNext(state)

    /** The events are handled after the composition that sent them, on the main thread. */
    override fun apply(upstream: Observable<UiEvent>): ObservableSource<S> =
        upstream.observeOn(AndroidSchedulers.mainThread())
            .doOnNext { setState(reduce(state, it)) }
            .ignoreElements()
            .toObservable<S>()
            .mergeWith(states)
}
