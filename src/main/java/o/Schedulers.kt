package o

import io.reactivex.Scheduler

/** RxJava 2's Schedulers with io() also under the obfuscated name write() that some callers use. */
object Schedulers {
    @JvmStatic
    fun write(): Scheduler = io.reactivex.schedulers.Schedulers.io()

    @JvmStatic
    fun io(): Scheduler = io.reactivex.schedulers.Schedulers.io()
}
