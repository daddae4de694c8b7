package bluetooth

import com.evvelix.mlbluetoothsdk.lockstate.LockState

/** A state a lock reported. */
data class LockStateUpdate(val deviceId: String, val lockState: LockState)
