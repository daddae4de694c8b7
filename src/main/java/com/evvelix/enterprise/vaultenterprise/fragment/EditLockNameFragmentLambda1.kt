/*
 * Renders a Text showing the R.string.enterLockNameKey string, read through the current Context,
 * as a two-argument composable block.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import com.evvelix.enterprise.vaultenterprise.R
import kotlin.jvm.internal.Lambda

internal object EditLockNameFragmentLambda1 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * With changed = 2, (2 and 11) xor 2 = 0, so the else branch runs when skipping is allowed.
     * With changed = 3 the result is 1, so the Text is emitted again.
     */
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // Skip only when the inputs are unchanged and the composer allows skipping
        if ((changed and 11) xor 2 != 0 || !composer.skipping) {
            Text(
                text = LocalContext.current.getString(R.string.enterLockNameKey)
            )
        } else {
            // Skipping keeps the Text composed earlier in place.
            composer.skipToGroupEnd()
        }
    }
}
