package bluetooth

import com.evvelix.mlbluetoothsdk.MLProduct
import com.evvelix.mlbluetoothsdk.lockstate.LockState
import events.DeviceEvent

/** Who hears what the app's lock products report (see [DeviceStateListener]). */
interface DeviceEventListener {
    /** A lock reported a new state. */
    fun onMLProductStateChanged(product: MLProduct, lockState: LockState)

    /** Whether the lock's stored data is being brought up to date after a firmware update. */
    fun isUpdatingDevice(deviceId: String): Boolean

    /** The lock runs new firmware: its stored data is to be brought up to date. */
    fun updateProductInfo(productId: String)

    /** Bluetooth came back after it was off: the products made before are of no use any more. */
    fun onBluetoothRestarted()

    /** A lock's firmware update made progress or ended. */
    fun onDeviceEvent(event: DeviceEvent)
}
