package o

import android.os.Parcelable

/**
 * All that a screen hears of the app's alert dialogs: their buttons, the settings and permission
 * prompts they lead to, and their closing.
 */
interface DialogCallbacks : AlertListener {
    /** The action button of an alert that carries data. */
    fun actionFunWithParcel(data: Parcelable)

    /** The way to the settings of a source (Bluetooth, location) that is off. */
    fun actionSourceSettings()

    /** The way to the app's permission settings. */
    fun actionPermissionSettings()

    fun dismissSourceAlert()

    fun dismissPermissionAlert()
}
