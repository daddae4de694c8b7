package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel

/** Body of the duplicate-nickname alert: a message formatted with the trimmed nickname. */
internal fun DuplicateNicknameAlertContent(state: DeviceDetailsViewModel.DeviceDetailsState): @Composable () -> Unit = {
    Column {
        // The nickname is trimmed for display only, and the state keeps its spaces. An all-space
        // nickname formats as an empty string.
        Text(stringResource(2132017865, state.nickname.trim()))
    }
}
