/*
 * Renders the auto-relock row for a device that has a lock. It shows the current relock time, then
 * the pending delay with an icon when one is set, then a trailing icon only when the state permits
 * EditLockSettings. Without a lock, nothing is drawn.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.evvelix.enterprise.core.model.enums.Permission
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import o.`ForEachGestureKt$awaitAllPointersUp$2`
import o.`IntrinsicMeasureBlocks$HorizontalMaxWidth$1$1`
import o.`MediaSessionCompat$QueueItem`
import o.formatPendingAutoRelockDelay
import o.setNavigationIcon
import o.writeBytes

@Composable
internal fun AutoRelockDelayRowContent(
    state: DeviceDetailsViewModel.DeviceDetailsState
) {
    // The lock is read into a local so that the null check smart-casts it for the rest of the
    // block.
    val lock = state.device.lock
    if (lock != null) {
        Row(
            horizontalArrangement = setNavigationIcon.`MediaBrowserCompat$MediaItem`(),
            verticalAlignment = `ForEachGestureKt$awaitAllPointersUp$2`.read.`MediaSessionCompat$ResultReceiverWrapper`()
        ) {
            // Giving this text weight 1 with fill lets it take all the leftover width, which
            // pushes the pending value and the edit icon to the row's end.
            Text(
                text = stringResource(2132017794, lock.deviceInfo.relockTime),
                modifier = Modifier.weight(1.0f, true)
            )
            // A changed delay that has not reached the lock yet is shown next to the current one.
            if (lock?.deviceInfo?.pendingRelockTime != null) {
                Icon(
                    imageVector = `MediaSessionCompat$QueueItem`.`MediaBrowserCompat$SearchResultReceiver`(
                        writeBytes.CustomActionResultReceiver.RemoteActionCompatParcelizer
                    ),
                    contentDescription = stringResource(2132017765),
                    tint = `IntrinsicMeasureBlocks$HorizontalMaxWidth$1$1`.RemoteActionCompatParcelizer()
                )
                // This uses the same string resource as the current delay, but fills it with the
                // value from formatPendingAutoRelockDelay instead of relockTime.
                Text(
                    text = stringResource(2132017794, formatPendingAutoRelockDelay(lock)),
                    modifier = Modifier.padding(start = 4.dp, end = 8.dp)
                )
            }
            // This check is independent of the pending value, so both icons can appear together.
            // The icon has no content description, so accessibility services skip it.
            if (DeviceDetailsViewModel.DeviceStateRules.isAllowed(state, Permission.EditLockSettings)) {
                Icon(
                    imageVector = `MediaSessionCompat$QueueItem`.IconCompatParcelizer(
                        writeBytes.CustomActionResultReceiver.RemoteActionCompatParcelizer
                    ),
                    contentDescription = null
                )
            }
        }
    }
}
