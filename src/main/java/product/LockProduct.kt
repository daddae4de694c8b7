package product

import analytics.Analytics
import bluetooth.DeviceStateListener
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.mlbluetoothsdk.Interfaces.IMLProductDelegate
import com.evvelix.mlbluetoothsdk.MLProduct
import com.evvelix.mlbluetoothsdk.enums.TimeManagementStrategy
import com.evvelix.mlbluetoothsdk.utility.Logger
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.BleLogger
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository

/**
 * A stored lock as the SDK's product: its device id, access profile and firmware version. A
 * connection is logged and the time the lock was met is stored; a failed connection hands the
 * SDK's log to [disconnectCallback]; every event goes on to the app's [DeviceStateListener].
 */
class LockProduct(
    val lock: Lock,
    private val lockRepository: LockRepository,
    private val analytics: Analytics,
    private val coroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val bleLogger: BleLogger,
    private val disconnectCallback: (String) -> Unit,
    /** Who uses the lock, as the log names them. */
    val productId: String,
    deviceStateListener: DeviceStateListener,
    timeManagementStrategy: TimeManagementStrategy,
) : MLProduct(lock.deviceId, lock.profile?.accessProfile, lock.deviceInfo.firmwareVersion, deviceStateListener) {

    init {
        this.timeManagementStrategy = timeManagementStrategy
        delegate = Events(deviceStateListener)
    }

    private inner class Events(private val listener: DeviceStateListener) : IMLProductDelegate by listener {
        override fun didConnect(product: MLProduct) {
            bleLogger.log(deviceId, "connected for $productId")
            analytics.logEvent(Analytics.Event.LOCK_CONNECTED)
            coroutineScope.launch(ioDispatcher) {
                lock.location.lastEncounteredOn = ZonedDateTime.now()
                lockRepository.lockDao.save(lock)
            }
            listener.didConnect(product)
        }

        override fun didFailToConnect(product: MLProduct, error: Exception?) {
            bleLogger.log(deviceId, "failed to connect: $error")
            disconnectCallback(Logger.dump())
            listener.didFailToConnect(product, error)
        }
    }
}
