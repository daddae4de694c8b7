package ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.darkColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.devices.DeviceInfo
import app.locks.ToggleLockAction
import app.locks.WearableBluetoothPermissionRequesterKt
import app.types.LockType
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.mlbluetoothsdk.MLProduct
import com.evvelix.mlbluetoothsdk.lockstate.LockState
import com.evvelix.mlbluetoothsdk.lockstate.MechanismState
import state.ScanUiState

/* The watch's screens (the first commit has them as compiled Compose code under app.locks). */

/** A chip's colour by the lock's primary state. */
enum class LockColor(val color: Long) {
    BlueLocked(0xFF1565C0), OrangeOpen(0xFFEF6C00), GreenUnlocked(0xFF2E7D32), GreyUnknown(0xFF616161)
}

@Composable
fun AppTheme(content: @Composable () -> Unit) = MaterialTheme(colors = darkColors(), content = content)

/**
 * One chip per visible lock: the states of the products that getProducts gives are mirrored each
 * time the scan state changes; a tap unlocks or relocks (ToggleLockAction).
 */
@Composable
fun LocksScreen(state: State<ScanUiState>, getProducts: () -> List<MLProduct>, locks: Map<String, DeviceInfo>) {
    val states = remember { mutableStateMapOf<String, LockState>() }
    LaunchedEffect(state.value, getProducts) {
        val (visible, hidden) = getProducts().partition { it.state().isVisible }
        visible.forEach { states[it.deviceId] = it.state() }
        hidden.forEach { states.remove(it.deviceId) }
    }
    AppTheme {
        LazyColumn(Modifier.fillMaxSize().background(Color.Black).padding(8.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            items(states.keys.toList()) { deviceId ->
                val lockState = states[deviceId] ?: return@items
                val product = getProducts().firstOrNull { it.deviceId == deviceId } ?: return@items
                val device = locks[deviceId]
                LockChip(ToggleLockAction(lockState, product, device), lockState, device, product.deviceId)
            }
        }
    }
}

@Composable
fun LockChip(onClick: () -> Unit, lockState: LockState, device: DeviceInfo?, deviceId: String) {
    val color = when (val primary = lockState.primary) {
        MechanismState.Locked.INSTANCE, MechanismState.PendingUnlock.INSTANCE -> LockColor.BlueLocked
        MechanismState.Open.INSTANCE, MechanismState.OpenLocked.INSTANCE -> LockColor.OrangeOpen
        MechanismState.PendingRelock.INSTANCE -> LockColor.GreenUnlocked
        MechanismState.Unknown.INSTANCE -> LockColor.GreyUnknown
        else -> if (primary is MechanismState.Unlocked) LockColor.GreenUnlocked else throw NoWhenBranchMatchedException()
    }
    Column(
        Modifier.fillMaxWidth().height(64.dp).background(Color(color.color), RoundedCornerShape(32.dp))
            .clickable { onClick() }.padding(horizontal = 16.dp, vertical = 4.dp),
        verticalArrangement = Arrangement.Center
    ) {
        if (device != null) {
            ChipText(device.name, 12)
            val deadbolt = device.lockType == LockType.DEADBOLT
            val status = when (val primary = lockState.primary) {
                MechanismState.Locked.INSTANCE -> stringResource(R.string.tap_to_unlock)
                MechanismState.Open.INSTANCE -> stringResource(R.string.status_opened)
                MechanismState.OpenLocked.INSTANCE ->
                    stringResource(if (deadbolt) R.string.tap_to_unlock else R.string.status_opened)
                MechanismState.PendingRelock.INSTANCE -> stringResource(R.string.relocking)
                MechanismState.PendingUnlock.INSTANCE -> stringResource(R.string.status_unlocking)
                MechanismState.Unknown.INSTANCE -> stringResource(R.string.info_text_bullet, deviceId, device.lockType.label)
                else -> if (primary !is MechanismState.Unlocked) throw NoWhenBranchMatchedException()
                    else if (deadbolt) stringResource(R.string.tap_to_lock)
                    else stringResource(R.string.unlocked, primary.countdown())
            }
            ChipText(status, 14)
        } else {
            ChipText(deviceId, 13)
            ChipText(stringResource(R.string.unknown_device), 12)
        }
    }
}

@Composable
private fun ChipText(text: String, size: Int) =
    Text(text, color = Color.White, fontSize = size.sp, textAlign = TextAlign.Start, maxLines = 1, overflow = TextOverflow.Ellipsis)

/**
 * One status text, tappable when onClick is given; while verifying (no text or the verifying
 * text) a progress indicator shows beneath it.
 */
@Composable
fun StatusScreen(onClick: (() -> Unit)?, statusText: String?) {
    val verifying = stringResource(R.string.verifying)
    val text = statusText ?: verifying
    AppTheme {
        Box(Modifier.fillMaxSize().background(Color.Black).padding(16.dp), contentAlignment = Alignment.Center) {
            Column(
                Modifier.fillMaxWidth().let { if (onClick != null) it.clickable { onClick() } else it },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(text, color = Color.White, fontSize = (if (text.length < 50) 14 else 12).sp, textAlign = TextAlign.Center)
                if (text == verifying) CircularProgressIndicator(Modifier.padding(8.dp), strokeWidth = 3.dp)
            }
        }
    }
}

/** The Bluetooth and location permission prompts; onResult tells whether they were granted. */
@Composable
fun PermissionsRequest(onResult: (Boolean) -> Unit) =
    WearableBluetoothPermissionRequesterKt.WearableBluetoothPermissionsRequester(onResult, currentComposer, 0)
