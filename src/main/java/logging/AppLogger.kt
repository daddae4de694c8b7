package logging

import android.util.Log

/** The watch app's log. */
class AppLogger {
    companion object {
        /** The version of the phone's /locks data item that this watch app reads. */
        const val WEARABLE_DATA_VERSION = 3

        @JvmStatic
        fun log(tag: String, message: String) {
            Log.d(tag, message)
        }
    }
}
