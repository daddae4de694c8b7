/*
 * Stores one composable that lays out a release-notes label followed by a right-pointing arrow
 * icon in a single row.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.evvelix.enterprise.vaultenterprise.R

internal object ComposableSingletonsDetailsCardStyleFragment12 {
  internal val lambda12: @Composable () -> Unit = {
    Row {
      // Weight 1 gives the label all width left after the unweighted icon is measured, which
      // pushes the arrow to the row's far end.
      Text(
        text = stringResource(R.string.release_notes),
        modifier = Modifier.weight(1f),
      )
      // A null description keeps the arrow out of screen-reader output, so only the label is
      // announced.
      Icon(
        imageVector = Icons.Filled.KeyboardArrowRight,
        contentDescription = null,
      )
    }
  }
}
