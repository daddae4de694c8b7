package app

/** The system settings a screen can send the user to. */
object SettingsNavigation {
    interface Listener {
        fun goToLocationSourceSettings()

        fun goToLocationPermissionSettings()
    }
}
