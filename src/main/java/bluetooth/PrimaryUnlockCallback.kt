package bluetooth

import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.viewmodel.ble.BleViewModel
import com.evvelix.mlbluetoothsdk.MLCommandCallback

/** The answer to an unlock of a lock's primary mechanism: a failure is reported as a Bluetooth problem. */
class PrimaryUnlockCallback(
    private val viewModel: BleViewModel,
    private val deviceId: String,
) : MLCommandCallback<String> {

    override fun result(result: String?, error: Exception?) {
        if (error == null) {
            VaultEnterpriseApp.log(TAG, "$deviceId unlocked")
        } else {
            VaultEnterpriseApp.log(TAG, "$deviceId unlock failed: $error")
            viewModel.reportProblem(deviceId)
        }
    }

    private companion object {
        const val TAG = "PrimaryUnlock"
    }
}
