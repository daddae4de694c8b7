package viewmodel

import androidx.lifecycle.ViewModel
import app.devices.DeviceInfo
import com.evvelix.common.model.LockWearableDTO
import com.evvelix.mlbluetoothsdk.Interfaces.IMLLockScannerDelegate
import com.evvelix.mlbluetoothsdk.MLBluetoothSDK
import com.evvelix.mlbluetoothsdk.MLProduct
import com.google.android.gms.wearable.Node
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging.AppLogger
import state.ScanUiState

/**
 * The watch screen's state: what it shows (ScanUiState), the phone node, the locks the phone sent
 * (lockMap) with their chips' data (locks) and the SDK products built from them (products), and
 * the delegate through which the SDK's scan reports them.
 */
class WearState : ViewModel() {
    private val state = MutableStateFlow(ScanUiState())

    val uiState: StateFlow<ScanUiState> = state

    fun currentState(): ScanUiState = state.value

    fun updateState(newState: ScanUiState) {
        state.value = newState
    }

    /** The phone that has the phone app (null: none found). */
    @JvmField
    var phoneNode: Node? = null

    /** The SDK once scanning was started with it. */
    @JvmField
    var sdk: MLBluetoothSDK? = null

    /** The SDK product of each lock, kept while the lock stays in the phone's list. */
    @JvmField
    val products = LinkedHashMap<String, MLProduct>()

    /** The locks the phone sent, by device id. */
    var lockMap: LinkedHashMap<String, LockWearableDTO> = LinkedHashMap()
        set(value) {
            field = value
            products.keys.retainAll(value.keys)
            value.values.forEach { lock ->
                products.getOrPut(lock.id) { MLProduct(lock.id, lock.profileString, lock.firmwareVersion, lock.region) }
            }
        }

    val locks: Map<String, DeviceInfo>
        get() = lockMap.mapValues { DeviceInfo(it.value) }

    /** Scanning on or off: turned on, the screen's scan gate starts it; turned off, it stops. */
    fun setScanning(enabled: Boolean) {
        updateState(currentState().copy(scanEnabled = enabled))
        if (!enabled) sdk?.stopScanning()
    }

    @JvmField
    val scannerDelegate: IMLLockScannerDelegate = object : IMLLockScannerDelegate {
        // Only the locks with a key are connected to, and the SDK decides that for their products.
        override fun shouldConnect(deviceIdentifier: String, rssi: Int) = false

        override fun productForDevice(deviceIdentifier: String): MLProduct? = products[deviceIdentifier]

        override fun didDiscoverDevice(deviceIdentifier: String) {
            updateState(currentState().copy(lockStates = products.values.map { it.state() }))
        }

        override fun onScanFailed(errorCode: Int) {
            AppLogger.log("WearLocks", "Scan failed: $errorCode")
        }

        override fun bluetoothDown() {
            updateState(currentState().copy(connectionState = ScanUiState.ScanStatus.NoBluetoothService))
        }

        override fun bluetoothReady() {
            AppLogger.log("WearLocks", "Bluetooth ready")
        }

        override fun bluetoothFailedWithDisconnectCode(deviceName: String, errorCode: Int) {
            AppLogger.log("WearLocks", "Bluetooth failed on $deviceName: $errorCode")
        }
    }
}
