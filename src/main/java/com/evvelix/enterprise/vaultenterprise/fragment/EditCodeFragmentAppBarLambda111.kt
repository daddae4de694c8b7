/*
 * Composes the icon button that the app bar receives as its onClick argument; a press runs
 * EditCodeFragmentAppBarLambda1111, which sends NavigationClicked through the fragment's events.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import o.BinaryFunction
import o.IconButtons
import o.UiComposer
import kotlin.jvm.internal.Lambda

internal class EditCodeFragmentAppBarLambda111(
    private val fragment: EditCodeFragment
) : Lambda<Unit>(2), BinaryFunction<UiComposer, Int, Unit> {
    override fun invoke(composer: UiComposer, i: Int) {
        // Nothing changed and the composer may skip: jump to the end of the group
        val peopleCount = (i and 0xB) xor 2
        val composer2 = composer
        if (peopleCount == 0) {
            if (composer2.isSkipping()) {
                composer2.skipToGroupEnd()
                return
            }
        }
        // A new EditCodeFragmentAppBarLambda1111 is built on each call that is not skipped, and
        // the icon content comes from the shared lambda_4 singleton.
        IconButtons.iconButton(
            EditCodeFragmentAppBarLambda1111(fragment),
            null,
            false,
            null,
            `ComposableSingletons$EditCodeFragmentKt`.INSTANCE.`getLambda_4$app_release`(),
            composer,
            24576,
            14
        )
    }
}
