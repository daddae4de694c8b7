package adapters

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * A step of the live sync's streams (SubscriptionService) as RxJava 3's mapper for flatMap (the
 * int, the call site's tag, is not used).
 */
open class FunctionAdapter<T : Any, R : Any>(tag: Int, private val step: (T) -> ObservableSource<R>) : Function<T, ObservableSource<R>> {
    override fun apply(value: T): ObservableSource<R> = step(value)
}
