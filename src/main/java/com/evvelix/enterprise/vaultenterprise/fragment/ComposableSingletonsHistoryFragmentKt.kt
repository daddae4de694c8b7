/*
 * Holds three composable lambdas for the history fragment. Each is created once, on first access
 * of the object, from a content lambda declared in this package, so every use passes the same
 * instance.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Each content lambda is wrapped once in a restartable composable lambda under a fixed key.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$HistoryFragmentKt` {

    /**
     * The RowScope receiver lets this lambda be passed where row content is expected.
     */
    internal val lambda_1: Function3<RowScope, Composer?, Int, Unit> = composableLambdaInstance(
        -985530630,
        false,
        historyHeaderText
    ) as Function3<RowScope, Composer?, Int, Unit>

    internal val lambda_2: Function2<Composer?, Int, Unit> = composableLambdaInstance(
        -985537196,
        false,
        historyIcon
    ) as Function2<Composer?, Int, Unit>

    internal val lambda_3: Function3<ColumnScope, Composer?, Int, Unit> = composableLambdaInstance(
        -985537096,
        false,
        historyEmptyContent
    ) as Function3<ColumnScope, Composer?, Int, Unit>
}
