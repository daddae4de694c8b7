/*
 * Stores one composable that shows the manage-access-code string resource in bold gray text;
 * center alignment acts within the text's own bounds, so without a width modifier it shows mainly
 * when lines wrap.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.evvelix.enterprise.vaultenterprise.R

internal object ComposableSingletonsDetailsCardStyleFragment11 {
  internal val lambda11: @Composable () -> Unit = {
    var string: String = stringResource(R.string.manage_access_code)
    Text(
      text = string,
      color = Color.Gray,
      fontWeight = FontWeight.Bold,
      textAlign = TextAlign.Center,
    )
  }
}
