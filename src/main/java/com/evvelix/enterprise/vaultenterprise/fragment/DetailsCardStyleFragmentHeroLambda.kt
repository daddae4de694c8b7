/*
 * Builds the hero header shown inside an animated visibility block. The modifier is a
 * status-colored background in the default shape, then an offset from a scroll lambda, then
 * content padding, and it is passed with the state to the fragment's Hero. The two Ref holders and
 * the LazyListState are handed to DetailsCardStyleFragmentScrollOffsetLambda, so it shares the
 * same mutable scroll and offset values with whoever created this lambda.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import kotlin.Unit
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Represents a composable lambda: (AnimatedVisibilityScope, Composer, index) -> Unit
 */
internal class DetailsCardStyleFragmentHeroLambda(
    private val fragment: DetailsCardStyleFragment,
    private val state: DeviceDetailsViewModel.DeviceDetailsState,
    private val scrolledY: Ref.FloatRef,
    private val lazyListState: LazyListState,
    private val previousOffset: Ref.IntRef
) : Lambda<Unit>(3), Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    override fun invoke(
        scope: AnimatedVisibilityScope,
        composer: Composer,
        index: Int
    ) {
        // This uses the same skip pattern as the card lambdas but with its own mask and expected
        // value. A match while the composer is skipping keeps the earlier hero output.
        if (((index and 81) xor 16) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        val modifier = Modifier

        fragment.Hero(
            state = state,
            modifier = ModifierExtensions.withContentPadding(
                ModifierExtensions.layoutOffset(
                    ModifierExtensions.background(
                        modifier,
                        fragment.colorForLockStatus_XeAY9LY(
                            status = state.getDevice().getLock()?.getDeviceInfo()?.getLockStatus(),
                            composer = composer,
                            i = 64
                        ),
                        ModifierExtensions.defaultShape()
                    ),
                    DetailsCardStyleFragmentScrollOffsetLambda(
                        scrolledY,
                        lazyListState,
                        previousOffset
                    )
                )
            ),
            composer = composer,
            i = 520
        )
    }
}
