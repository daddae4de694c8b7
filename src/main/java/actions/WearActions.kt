package actions

import android.content.Context
import android.content.Intent
import android.provider.Settings

/** The status screen's taps. */
class LocationSettingsAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/** The phone app is too old: its store page opens on the phone. */
class OpenPhoneAppAction(private val openPhoneApp: () -> Unit) : () -> Unit {
    override fun invoke() = openPhoneApp()
}

/** No keys yet: the phone app, where the keys come from, opens on the phone. */
class RequestKeysAction(private val openPhoneApp: () -> Unit) : () -> Unit {
    override fun invoke() = openPhoneApp()
}

/** No phone app: its store page opens on the phone. */
class InstallPhoneAppAction(private val openPhoneApp: () -> Unit) : () -> Unit {
    override fun invoke() = openPhoneApp()
}

/** The watch app is too old for the phone's data: its store page opens. */
class UpdateWearAppAction(private val updateWearApp: () -> Unit) : () -> Unit {
    override fun invoke() = updateWearApp()
}
