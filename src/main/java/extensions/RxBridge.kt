package extensions

/**
 * The repositories and view models hand out RxJava 2 sources; a screen whose chains are RxJava 3
 * (its subscriptions end in the base screen's RxJava 3 CompositeDisposable) watches them through these.
 */
fun <T : Any> io.reactivex.Maybe<T>.toV3(): io.reactivex.rxjava3.core.Maybe<T> =
    io.reactivex.rxjava3.core.Maybe.create { emitter ->
        val subscription = subscribe({ emitter.onSuccess(it) }, { emitter.tryOnError(it) }, { emitter.onComplete() })
        emitter.setCancellable { subscription.dispose() }
    }

fun <T : Any> io.reactivex.Observable<T>.toV3(): io.reactivex.rxjava3.core.Observable<T> =
    io.reactivex.rxjava3.core.Observable.create { emitter ->
        val subscription = subscribe({ emitter.onNext(it) }, { emitter.tryOnError(it) }, { emitter.onComplete() })
        emitter.setCancellable { subscription.dispose() }
    }
