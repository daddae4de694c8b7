/*
 * Renders a disabled TextButton whose content is the lambda returned by
 * ComposableSingletonsEditLockNameFragmentKt.getLambda_6(), as a three-argument block that
 * receives a RowScope.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

internal object EditLockNameFragmentLambda7 : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Skip only when the inputs are unchanged and the composer allows skipping
        if ((changed and 81) xor 16 != 0 || !composer.skipping) {
            // Because enabled is false, the button shows its disabled appearance and the empty
            // onClick is never invoked.
            TextButton(
                onClick = {
                },
                enabled = false,
                content = ComposableSingletonsEditLockNameFragmentKt.getLambda_6()
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
