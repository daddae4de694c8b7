package bluetooth

import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.mlbluetoothsdk.Interfaces.IMLProductDelegate
import com.evvelix.mlbluetoothsdk.MLProduct
import com.evvelix.mlbluetoothsdk.enums.MLBroadcastState
import com.evvelix.mlbluetoothsdk.lockstate.LockState
import com.evvelix.mlbluetoothsdk.models.MLFirmwareUpdateStatus
import com.evvelix.mlbluetoothsdk.models.audittrail.MLAuditTrailEntry
import events.DeviceEvent

/**
 * The delegate of the app's lock products: hands the lock states, the firmware update progress
 * and the request to bring a lock's data up to date on to the [listener]; the rest is logged.
 */
class DeviceStateListener(private val listener: DeviceEventListener) : IMLProductDelegate {

    override fun didConnect(product: MLProduct) = log(product, "connected")

    override fun didFailToConnect(product: MLProduct, error: Exception?) = log(product, "failed to connect: $error")

    override fun shouldUpdateProductData(product: MLProduct) = listener.updateProductInfo(product.deviceId)

    override fun didDisconnect(product: MLProduct) = log(product, "disconnected")

    override fun firmwareUpdateStatusUpdate(product: MLProduct, status: MLFirmwareUpdateStatus) =
        listener.onDeviceEvent(DeviceEvent(product.deviceId, status))

    override fun onLockStateChange(product: MLProduct, newState: LockState) {
        // While the lock's data is brought up to date after an update, its states are left out.
        if (!listener.isUpdatingDevice(product.deviceId)) {
            listener.onMLProductStateChanged(product, newState)
        }
    }

    override fun didReadAuditEntries(product: MLProduct, entries: Array<MLAuditTrailEntry>?) =
        log(product, "read ${entries?.size ?: 0} audit entries")

    override fun didUploadAuditEntries(product: MLProduct, entries: Array<MLAuditTrailEntry>?) =
        log(product, "uploaded ${entries?.size ?: 0} audit entries")

    override fun didChangeState(product: MLProduct, state: MLBroadcastState?) = log(product, "is $state")

    private fun log(product: MLProduct, message: String) = VaultEnterpriseApp.log(TAG, "${product.deviceId} $message")

    private companion object {
        const val TAG = "DeviceStateListener"
    }
}
