/*
 * Renders the events panel in a column by asking the fragment for its events on each invocation
 * and passing them to EventsPanel. With no skip check, the events are read again every time the
 * lambda runs.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import kotlin.Unit
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/**
 * Represents a composable lambda: (ColumnScope, Composer, index) -> Unit
 */
internal class DetailsCardStyleFragmentEventsLambda(
    private val fragment: DetailsCardStyleFragment
) : Lambda<Unit>(3), Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(
        scope: ColumnScope,
        composer: Composer,
        index: Int
    ) {
        EventsPanel(
            events = fragment.getEvents(),
            composer = composer,
            i = 8
        )
    }
}
