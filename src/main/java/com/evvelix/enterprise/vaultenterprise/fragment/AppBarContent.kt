/*
 * Shows a share icon in the app bar only when the state permits sharing, managing individual
 * access, or both. Tapping it either opens a bottom sheet to choose between the two, or sends the
 * single permitted action straight to the fragment's view model event stream.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import com.evvelix.enterprise.core.model.enums.Permission
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o.LockDetailsEvent

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun RowScope.AppBarContent(
    state: DeviceDetailsViewModel.DeviceDetailsState,
    scope: CoroutineScope,
    fragment: DetailsCardStyleFragment,
    sheetState: ModalBottomSheetState
) {
    // When neither check passes, nothing is emitted and the row gets no icon.
    if (DeviceDetailsViewModel.canShare(state) ||
        DeviceDetailsViewModel.DeviceStateRules.isAllowed(state, Permission.ManageIndividualAccess)
    ) {
        IconButton(onClick = {
            if (DeviceDetailsViewModel.canShare(state) &&
                DeviceDetailsViewModel.DeviceStateRules.isAllowed(state, Permission.ManageIndividualAccess)
            ) {
                // Both actions are available, so let the user pick one from the sheet.
                scope.launch {
                    // show() is a suspend call that animates the sheet, so it has to run inside a
                    // coroutine started from the scope.
                    sheetState.show()
                }
            } else if (DeviceDetailsViewModel.canShare(state)) {
                fragment.viewModel.events.onNext(LockDetailsEvent.Action.ShareLock)
            } else {
                // Given the outer check, reaching here means only ManageIndividualAccess is
                // permitted.
                fragment.viewModel.events.onNext(LockDetailsEvent.Action.ManageAccess)
            }
        }) {
            Icon(imageVector = Icons.Filled.Share, contentDescription = null)
        }
    }
}
