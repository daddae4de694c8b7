package app.callbacks

import com.evvelix.mlbluetoothsdk.MLCommandCallback
import logging.AppLogger

/** Logs how an unlock from the watch ended. */
class UnlockCallback : MLCommandCallback<String> {
    override fun result(result: String?, error: Exception?) {
        AppLogger.log("WearLocks", if (error == null) "Unlocked: $result" else "Unlock failed: $error")
    }
}
