package subscribers

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.subscribeBy

/** RxKotlin's subscribeBy as the Java callers call it (the forms with callbacks left out included). */
object Subscribers {
    @JvmStatic
    fun <T : Any> subscribeBy(source: Observable<T>, onError: (Throwable) -> Unit, onComplete: () -> Unit, onNext: (T) -> Unit): Disposable =
        source.subscribeBy(onError, onComplete, onNext)

    /** Without onComplete ([mask], the callbacks left out as Kotlin's default arguments mark them, is not used). */
    @JvmStatic
    fun <T : Any> subscribeByDefault(source: Observable<T>, onError: (Throwable) -> Unit, onNext: (T) -> Unit, mask: Int): Disposable =
        source.subscribeBy(onError = onError, onNext = onNext)

    @JvmStatic
    fun <T : Any> subscribeFlowable(source: Flowable<T>, onError: (Throwable) -> Unit, onNext: (T) -> Unit): Disposable =
        source.subscribeBy(onError = onError, onNext = onNext)
}

/** RxKotlin's zip of two sources into pairs, as the Java callers name its combiner. */
object ZipFunctions {
    @JvmField
    val COMBINER = BiFunction<Any, Any, Pair<Any, Any>> { first, second -> Pair(first, second) }
}
