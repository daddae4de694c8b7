/*
 * Fills the location card with the lock's serial number, its model and an image caption that
 * depends on the theme. The dark-theme flag is read once. It both picks the caption's string
 * resource and is passed as isDarkMode, so the caption and the image mode come from the same
 * value.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.runtime.Composer
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.R
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Represents a composable lambda: (Composer, index) -> Unit
 */
internal class DetailsCardStyleFragmentLocationCardLambda(
    private val fragment: DetailsCardStyleFragment,
    private val lock: Lock
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        index: Int
    ) {
        if (((index and 11) xor 2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        val isDarkTheme = ComposeLocals.isDarkTheme(composer)
        val themeString = if (isDarkTheme) {
            // Each branch opens a replaceable group with its own key so that Compose can tell the
            // two paths apart. Both branches share the single endReplaceableGroup below.
            composer.startReplaceableGroup(-1767947526)
            R.string.ENTERPRISE_Locks_EditProperties_ImgSubheader_Text_Dark
        } else {
            composer.startReplaceableGroup(-1767947466)
            R.string.ENTERPRISE_Locks_EditProperties_ImgSubheader_Text_Light
        }

        val localContext = ComposeLocals.context(composer)
        val displayText = localContext.getString(themeString)
        // Closing the group after the context read and getString keeps those reads inside the
        // chosen branch's group. Removing this call would leave the group open.
        composer.endReplaceableGroup()

        fragment.LocationCardContent(
            lockSerialNumber = lock.getSerialNumber(),
            lockModelName = lock.getModel(),
            imageSubText = displayText,
            isDarkMode = isDarkTheme,
            composer = composer,
            i = 32776
        )
    }
}
