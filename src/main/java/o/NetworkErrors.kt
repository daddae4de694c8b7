package o

import java.io.IOException

/** Tells the errors that mean the device is offline (no route to the server) from the others. */
object NetworkErrors {
    fun isOffline(error: Throwable): Boolean = error is IOException
}
