/*
 * Stand-in for androidx.compose.runtime:runtime-rxjava2 (no version of it is served by the Maven
 * mirror this project builds from): the one member the app calls, Observable.subscribeAsState.
 */
package androidx.compose.runtime.rxjava2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import io.reactivex.Observable

/**
 * Subscribes to this Observable while the composition holds it, and gives each item as a State
 * that starts at [initial]. A new Observable instance resubscribes.
 */
@Composable
fun <R, T : R> Observable<T>.subscribeAsState(initial: R): State<R> {
    val state = remember { mutableStateOf(initial) }
    DisposableEffect(this) {
        val disposable = subscribe({ state.value = it }, { throw it })
        onDispose { disposable.dispose() }
    }
    return state
}
