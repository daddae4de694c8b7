/*
 * Stores one composable that shows the unlock-code string resource as gray text, inset 4 dp at the
 * start edge, which is the left side in left-to-right layouts and the right side in right-to-left
 * ones.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.evvelix.enterprise.vaultenterprise.R

internal object ComposableSingletonsDetailsCardStyleFragment10 {
  internal val lambda10: @Composable () -> Unit = {
    var string: String = stringResource(R.string.unlock_code)
    Text(
      text = string,
      modifier = Modifier.padding(start = 4.dp),
      color = Color.Gray,
    )
  }
}
