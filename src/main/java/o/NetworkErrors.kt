package o

import java.io.IOException

/** Tells the errors that mean the device is offline (no route to the server) from the others. */
object NetworkErrors {
    fun isOffline(error: Throwable): Boolean = error is IOException

    /** The same test under the name the customer space swap uses (its ErrorUtils). */
    fun isIoError(error: Throwable): Boolean = isOffline(error)
}
