package events

import com.evvelix.mlbluetoothsdk.models.MLFirmwareUpdateStatus

/**
 * What a lock reported during its firmware update: the progress, and once the update has ended
 * and the lock's data is up to date, whether it succeeded ([result]).
 */
data class DeviceEvent(
    val deviceId: String,
    val updateStatus: MLFirmwareUpdateStatus,
    val result: Boolean? = null,
)
