/*
 * Renders the R.string.noResultsKey string in upper case as a three-argument block that receives a
 * RowScope. No color is passed, so the Text uses its default color.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import com.evvelix.enterprise.vaultenterprise.R
import java.util.Locale
import kotlin.jvm.internal.Lambda

internal object EditLockNameFragmentLambda6 : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Skip only when the inputs are unchanged and the composer allows skipping
        if ((changed and 81) xor 16 != 0 || !composer.skipping) {
            Text(
                text = LocalContext.current.getString(R.string.noResultsKey).uppercase(Locale.ROOT)
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
