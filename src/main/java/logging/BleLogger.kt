package logging

import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import javax.inject.Inject

/** The log of what the app's lock products do. */
class BleLogger @Inject constructor() {
    fun log(deviceId: String, message: String) = VaultEnterpriseApp.log(TAG, "$deviceId: $message")

    private companion object {
        const val TAG = "Ble"
    }
}
