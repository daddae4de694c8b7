/*
 * Defines an icon slot that draws the filled back arrow.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * A null contentDescription gives the icon no accessibility label.
 */
internal val historyIcon: @Composable () -> Unit = {
    Icon(
        Icons.Filled.ArrowBack,
        contentDescription = null
    )
}
