/*
 * Draws the same filled Lock icon with the same R.string.lockNameKey description as
 * EditLockNameFragmentLambda2, but as a separate object.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import com.evvelix.enterprise.vaultenterprise.R
import kotlin.jvm.internal.Lambda

/**
 * A separate object means it has its own identity, so it does not compare equal to
 * EditLockNameFragmentLambda2 even though it renders the same content.
 */
internal object EditLockNameFragmentLambda4 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // Skip only when the inputs are unchanged and the composer allows skipping
        if ((changed and 11) xor 2 != 0 || !composer.skipping) {
            // The description is resolved from the Context on each run, so it follows whatever
            // Context is current.
            Icon(imageVector = Icons.Filled.Lock, contentDescription = LocalContext.current.getString(R.string.lockNameKey))
        } else {
            composer.skipToGroupEnd()
        }
    }
}
