/*
 * Renders a Text showing the R.string.userNotFoundKey string, read through the current Context, as
 * a two-argument composable block.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import com.evvelix.enterprise.vaultenterprise.R
import kotlin.jvm.internal.Lambda

internal object EditLockNameFragmentLambda3 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // Skip only when the inputs are unchanged and the composer allows skipping
        if ((changed and 11) xor 2 != 0 || !composer.skipping) {
            // With changed = 2 the mask test gives 0 and the block may be skipped. Any value whose
            // masked bits differ, such as 3, makes it render.
            Text(
                text = LocalContext.current.getString(R.string.userNotFoundKey)
            )
        } else {
            // The previously shown text remains on screen.
            composer.skipToGroupEnd()
        }
    }
}
