/*
 * Shows a string resource as Text at half opacity, with its text read from the current Context.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext

internal object EditCodeFragmentLambda9 : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    if ((changed and 11) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // Modifier.alpha(0.5F) draws the whole text layer at 50% opacity, dimming it without
      // changing its colour.
      Text(
        text = LocalContext.current.getString(2132017295),
        modifier = Modifier.alpha(0.5F),
      )
    }
  }
}
