/*
 * Shows one string resource as Text with default styling, reading it from the current Context each
 * time the block composes.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext

internal object EditCodeFragmentLambda7 : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    if ((changed and 11) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      Text(text = LocalContext.current.getString(2132017297))
    }
  }
}
