/*
 * Shows the Material filled back-arrow icon in the default icon colour, with a null content
 * description, so accessibility services get no label from this icon itself.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composer

internal object EditCodeFragmentLambda6 : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    if ((changed and 11) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
    }
  }
}
