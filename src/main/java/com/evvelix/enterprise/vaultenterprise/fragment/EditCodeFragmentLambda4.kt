/*
 * Draws a drawable resource tinted with EnterpriseColors.Steel, cropped to fill its bounds, with
 * its description taken from a string resource.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.evvelix.enterprise.vaultenterprise.compose.EnterpriseColors

internal object EditCodeFragmentLambda4 : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    if ((changed and 11) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // ContentScale.Crop scales the image until it covers the whole available area, so parts can
      // reach past the layout bounds, and clipToBounds cuts off that overflow so it does not draw
      // over neighbouring content.
      Image(
        painter = painterResource(id = 2131230950),
        contentDescription = LocalContext.current.getString(2132017806),
        contentScale = ContentScale.Crop,
        modifier = Modifier.clipToBounds(),
        colorFilter = ColorFilter.tint(color = EnterpriseColors.Steel, blendMode = BlendMode.SrcIn),
      )
    }
  }
}
