/*
 * Composes the text button that the app bar receives as its navigationIcon argument. A press sends
 * ActionButtonClicked through the fragment's events. The label is drawn by
 * EditCodeFragmentAppBarLambda1123 from the same state, and the third argument, !state.isLoading,
 * turns false while loading.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import o.ComposableSupport
import o.RowLayoutScope
import o.TernaryFunction
import o.TextButtons
import o.UiComposer
import kotlin.jvm.internal.Lambda

internal class EditCodeFragmentAppBarLambda112(
    private val state: DeviceDetailsViewModel.DeviceDetailsState,
    private val fragment: EditCodeFragment
) : Lambda<Unit>(3), TernaryFunction<RowLayoutScope, UiComposer, Int, Unit> {

    override fun invoke(SmallTopAppBar: RowLayoutScope, composer: UiComposer, i: Int) {
        // Nothing changed and the composer may skip: jump to the end of the group
        val peopleCount = (i and 0x51) xor 0x10
        // With mask 0x51, skipping needs the masked bits of i to equal exactly 0x10: i = 0x12
        // gives 0x10 xor 0x10 = 0, while i = 0x11 gives 1 and runs the body.
        if (peopleCount == 0) {
            if (composer.isSkipping()) {
                composer.skipToGroupEnd()
                return
            }
        }

        TextButtons.textButton(
            EditCodeFragmentAppBarLambda1122(fragment),
            null,
            state.isLoading.not(),
            null,
            null,
            null,
            null,
            null,
            null,
            ComposableSupport.composableLambda(
                composer,
                -819908883,
                true,
                EditCodeFragmentAppBarLambda1123(state)
            ),
            composer,
            805306368,
            506,
        )
    }
}
