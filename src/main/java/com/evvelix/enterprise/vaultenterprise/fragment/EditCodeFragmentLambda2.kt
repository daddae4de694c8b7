/*
 * Composable block for a ColumnScope slot that shows one string resource as text in
 * EnterpriseColors.MLBlue, without using the scope.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import com.evvelix.enterprise.vaultenterprise.compose.EnterpriseColors

internal object EditCodeFragmentLambda2 : Function3<ColumnScope, Composer, Int, Unit> {
  override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
    // The scope is an extra argument, so the mask here is 81 against 16: changed = 16 gives 16 and
    // 81 = 16, which allows skipping.
    if ((changed and 81) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      Text(text = LocalContext.current.getString(2132017746), color = EnterpriseColors.MLBlue)
    }
  }
}
