package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

// Slot content that draws nothing.
internal val historyEmptyContent: @Composable ColumnScope.() -> Unit = {
}
