/*
 * Composable block that emits no UI and only runs the skip check, so any slot it fills stays
 * empty.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.runtime.Composer

internal object EditCodeFragmentLambda11 : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    if ((changed and 11) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    }
  }
}
