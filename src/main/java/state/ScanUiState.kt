package state

import com.evvelix.mlbluetoothsdk.lockstate.LockState

/**
 * What the watch screen shows: the keys' state (from the phone's data), the connection state
 * (permissions, location, Bluetooth), whether scanning is on, the lock states seen and whether the
 * watch is in ambient mode.
 */
data class ScanUiState(
    @JvmField val keysState: Status = Status.Unknown,
    @JvmField val connectionState: ScanStatus = ScanStatus.Verifying,
    @JvmField val scanEnabled: Boolean = false,
    @JvmField val lockStates: List<LockState> = emptyList(),
    @JvmField val isAmbient: Boolean = false
) {
    /** The keys' state. */
    enum class Status { Unknown, PhoneAppObsolete, Syncing, PairedNoKeys, PairedKeysReady, WearAppObsolete, PairedNoApp }

    /** The connection state. */
    enum class ScanStatus { NoLocationPermission, LocationOff, NoBluetoothService, Verifying, Ready }

    companion object {
        /**
         * copy in the positional form the Java callers use: bit i of mask set keeps field i of
         * state (keys, connection, scanEnabled, lockStates, an unused slot, isAmbient).
         */
        @JvmStatic
        fun copy(state: ScanUiState, keysState: Status?, connectionState: ScanStatus?, scanEnabled: Boolean,
                 lockStates: List<LockState>?, unused: Boolean, isAmbient: Boolean, mask: Int) = ScanUiState(
            if (mask and 1 != 0) state.keysState else keysState!!,
            if (mask and 2 != 0) state.connectionState else connectionState!!,
            if (mask and 4 != 0) state.scanEnabled else scanEnabled,
            if (mask and 8 != 0) state.lockStates else lockStates!!,
            if (mask and 32 != 0) state.isAmbient else isAmbient
        )

        @JvmStatic
        fun `copy$default`(state: ScanUiState, keysState: Status?, connectionState: ScanStatus?, scanEnabled: Boolean,
                           lockStates: List<LockState>?, unused: Boolean, isAmbient: Boolean, mask: Int) =
            copy(state, keysState, connectionState, scanEnabled, lockStates, unused, isAmbient, mask)
    }
}
