/*
 * Supplies the settings card body as a two-argument composable lambda that forwards the fragment's
 * captured device details state to SettingsCardContent. It mirrors the access card lambda and
 * differs only in the method it calls.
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
internal class DetailsCardStyleFragmentSettingsCardLambda(
    private val fragment: DetailsCardStyleFragment,
    private val state: DeviceDetailsViewModel.DeviceDetailsState
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        index: Int
    ) {
        // If the masked bits of index match while the composer is skipping, the lambda goes
        // straight to the group end. The settings content from the last composition then stays as
        // it was.
        if (((index and 11) xor 2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        fragment.SettingsCardContent(
            state = state,
            composer = composer,
            i = 72
        )
    }
}
