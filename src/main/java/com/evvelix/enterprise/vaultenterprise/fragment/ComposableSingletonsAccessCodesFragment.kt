/*
 * Holds shared composable content as fields of one singleton object: a text label built from a
 * string resource, a delete icon with a localized description, and an empty row body.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.evvelix.enterprise.vaultenterprise.R

internal object ComposableSingletonsAccessCodesFragment {
  /**
   * The string is looked up each time this lambda composes, not once when the object is created.
   */
  internal val lambda1: @Composable () -> Unit = {
    val string = stringResource(R.string.add_access_code_dynamic)
    Text(
      text = string,
    )
  }

  /**
   * The description lets accessibility services announce the icon.
   */
  internal val lambda2: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Filled.Delete,
      contentDescription = stringResource(R.string.delete),
    )
  }

  // Row content that renders nothing.
  internal val lambda3: @Composable RowScope.() -> Unit = {
  }
}
