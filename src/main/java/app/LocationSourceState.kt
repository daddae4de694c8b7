package app

import io.reactivex.Observable

/** Whether a location source is on, now and after each change. */
interface LocationSourceState {
    val states: Observable<Boolean>
}
