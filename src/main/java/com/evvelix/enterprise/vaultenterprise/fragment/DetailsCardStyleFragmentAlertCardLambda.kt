/*
 * Draws the jammed-lock alert card inside a column. Each invocation takes a context from the
 * current composition, looks up the alert title string and hands it to the fragment's AlertCard as
 * the subtitle. There is no skip check here, so AlertCard is called on every invocation.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import com.evvelix.enterprise.vaultenterprise.R
import kotlin.Unit
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/**
 * Represents a composable lambda: (ColumnScope, Composer, index) -> Unit
 */
internal class DetailsCardStyleFragmentAlertCardLambda(
    private val fragment: DetailsCardStyleFragment
) : Lambda<Unit>(3), Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(
        scope: ColumnScope,
        composer: Composer,
        index: Int
    ) {
        // The context is obtained through the composer, not the fragment, so the string lookup
        // happens within this composition on each run.
        val localContext = ComposeLocals.context(composer)
        val title = localContext.getString(R.string.ENT_Locks_Settings_Access_JammedAlert_Title)

        fragment.AlertCard(
            subtitle = title,
            composer = composer,
            i = 64
        )
    }
}
