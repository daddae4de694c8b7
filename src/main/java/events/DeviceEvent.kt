package events

import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.FirmwareUpdateViewModel.FirmwareUpdateResult
import com.evvelix.mlbluetoothsdk.models.MLFirmwareUpdateStatus

/**
 * What a lock reported during its firmware update: the progress, and once the update has ended
 * and the lock's data is brought up to date, how it ended ([result]: Success, or AckFail when the
 * lock runs its new firmware but the server could not be told).
 */
data class DeviceEvent(
    val deviceId: String,
    val updateStatus: MLFirmwareUpdateStatus,
    val result: FirmwareUpdateResult? = null,
)
