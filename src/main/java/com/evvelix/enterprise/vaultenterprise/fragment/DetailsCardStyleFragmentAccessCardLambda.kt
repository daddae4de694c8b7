/*
 * Supplies the access card body as a two-argument composable lambda. It forwards the fragment's
 * captured device details state to AccessCardContent, unless Compose reports that this group may
 * be skipped.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.runtime.Composer
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Represents a composable lambda: (Composer, index) -> Unit
 */
internal class DetailsCardStyleFragmentAccessCardLambda(
    private val fragment: DetailsCardStyleFragment,
    private val state: DeviceDetailsViewModel.DeviceDetailsState
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        index: Int
    ) {
        // When the masked bits of index match and the composer is skipping, the lambda jumps to
        // the group end and returns. The content from the last composition then stays in place,
        // and AccessCardContent is not called.
        if (((index and 11) xor 2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        fragment.AccessCardContent(
            state = state,
            composer = composer,
            i = 72
        )
    }
}
