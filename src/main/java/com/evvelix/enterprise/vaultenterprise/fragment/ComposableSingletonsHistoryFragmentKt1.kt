/*
 * Defines row content that shows the change_pin_label string resource as bold 18sp text.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evvelix.enterprise.vaultenterprise.R

/**
 * The string is read from the current Context on each composition, so it follows that Context's
 * resources. Bottom padding is 16dp against 4dp on top.
 */
internal val historyHeaderText: @Composable RowScope.() -> Unit = {
    val string = LocalContext.current.getString(R.string.change_pin_label)
    Text(
        text = string,
        modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 16.dp),
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold
    )
}
