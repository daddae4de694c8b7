package bluetooth

/** What the Bluetooth jobs ask of the app: logging, and whether Bluetooth, its permission and location are on. */
interface PlatformServices {
    fun log(tag: String, message: String)

    fun logException(error: Throwable)

    fun isBluetoothEnabled(): Boolean

    fun hasBluetoothPermission(): Boolean

    fun isLocationEnabled(): Boolean
}
