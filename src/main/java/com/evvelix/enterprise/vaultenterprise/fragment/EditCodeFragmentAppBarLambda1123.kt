/*
 * Draws the text button's label. The label is a string resource upper-cased with the root locale
 * and coloured with the enterprise text colour, which is dimmed through a 0.38 content alpha while
 * state.isLoading is true.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import com.evvelix.enterprise.vaultenterprise.compose.EnterpriseColors
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import o.ColorAlpha
import o.ComposableSupport
import o.ContentAlphaLevels
import o.RowLayoutScope
import o.TernaryFunction
import o.TextLabels
import o.UiComposer
import kotlin.jvm.internal.Lambda
import java.util.Locale

internal class EditCodeFragmentAppBarLambda1123(
    private val state: DeviceDetailsViewModel.DeviceDetailsState
) : Lambda<Unit>(3), TernaryFunction<RowLayoutScope, UiComposer, Int, Unit> {

    override fun invoke(SmallTopAppBar: RowLayoutScope, composer: UiComposer, i: Int) {
        // Nothing changed and the composer may skip: jump to the end of the group
        val peopleCount = (i and 0x51) xor 0x10
        if (peopleCount == 0) {
            if (composer.isSkipping()) {
                composer.skipToGroupEnd()
                return
            }
        }

        val context = ComposableSupport.resources(composer)
        // Locale.ROOT keeps the upper-casing independent of the device locale, so locale-specific
        // case rules never change the label's letters.
        val text = context.getString(2132017806).uppercase(Locale.ROOT)

        // While loading, the label is drawn with reduced alpha
        val textColor = if (state.isLoading) {
            // Each branch opens its own group with a distinct key and closes it before yielding
            // the colour, and the loading branch nests a second group around the alpha lookup, so
            // both paths leave the nesting balanced.
            composer.startGroup(1804776307)
            val color = EnterpriseColors.Companion.textColor(composer)
            composer.startGroup(-651892877)
            val alpha = ContentAlphaLevels.resolve(0.38f, 0.38f, composer)
            composer.endGroup()
            val dimmed = ColorAlpha.withAlpha(color, alpha)
            composer.endGroup()
            dimmed
        } else {
            composer.startGroup(1804776224)
            EnterpriseColors.Companion.textColor(composer).also {
                composer.endGroup()
            }
        }

        // Only the text and its colour are set here; every other style argument is passed as 0,
        // 0L, null or false.
        TextLabels.text(
            text,
            null,
            textColor,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            null,
            null,
            composer,
            0,
            0,
            65530,
        )
    }
}
