package o

import io.reactivex.Scheduler

/** RxJava 2's schedulers under the names the obfuscated callers use: write() is io(). */
object Schedulers {
    @JvmStatic
    fun write(): Scheduler = io.reactivex.schedulers.Schedulers.io()
}
