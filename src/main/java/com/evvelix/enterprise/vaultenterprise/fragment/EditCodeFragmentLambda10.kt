/*
 * Draws one drawable resource tinted with EnterpriseColors.Primary as a stateless composable
 * block, taking its description from a string resource.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.evvelix.enterprise.vaultenterprise.compose.EnterpriseColors

internal object EditCodeFragmentLambda10 : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    // The skip check: for example changed = 2 gives 2 and 11 = 2, so if the composer is skipping,
    // the previous output is kept, while changed = 3 gives 3 and redraws.
    if ((changed and 11) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // SrcIn keeps only the drawable's shape and fills it with the tint colour.
      Image(
        painter = painterResource(id = 2131231029),
        contentDescription = LocalContext.current.getString(2132017291),
        colorFilter = ColorFilter.tint(color = EnterpriseColors.Primary, blendMode = BlendMode.SrcIn),
      )
    }
  }
}
