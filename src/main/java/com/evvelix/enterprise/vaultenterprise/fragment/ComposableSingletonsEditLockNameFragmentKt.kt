/*
 * Holds seven composable lambdas. Each is built once, when the object is first accessed, so
 * callers reuse the same instances instead of allocating new ones. Each field passes an integer
 * key, false as the tracked flag and a content lambda from this package to
 * composableLambdaInstance. It then casts the result to the function type that matches its
 * parameters.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Each content lambda is wrapped once in a restartable composable lambda under a fixed key.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$EditLockNameFragmentKt` {

    /**
     * The Composer and Int parameters are what Compose passes on every call. The cast succeeds
     * because the returned lambda implements function types of several arities.
     */
    internal val lambda_1: Function2<Composer?, Int, Unit> = composableLambdaInstance(
        -985535709,
        false,
        editLockNameContent1
    ) as Function2<Composer?, Int, Unit>

    internal val lambda_2: Function2<Composer?, Int, Unit> = composableLambdaInstance(
        -985534803,
        false,
        editLockNameContent2
    ) as Function2<Composer?, Int, Unit>

    internal val lambda_3: Function2<Composer?, Int, Unit> = composableLambdaInstance(
        -985541402,
        false,
        editLockNameContent3
    ) as Function2<Composer?, Int, Unit>

    internal val lambda_4: Function2<Composer?, Int, Unit> = composableLambdaInstance(
        -985539959,
        false,
        editLockNameContent4
    ) as Function2<Composer?, Int, Unit>

    /**
     * Lambdas five to seven also take a ColumnScope receiver as their first argument.
     */
    internal val lambda_5: Function3<ColumnScope, Composer?, Int, Unit> = composableLambdaInstance(
        -985544760,
        false,
        editLockNameContent5
    ) as Function3<ColumnScope, Composer?, Int, Unit>

    internal val lambda_6: Function3<ColumnScope, Composer?, Int, Unit> = composableLambdaInstance(
        -985544442,
        false,
        editLockNameContent6
    ) as Function3<ColumnScope, Composer?, Int, Unit>

    internal val lambda_7: Function3<ColumnScope, Composer?, Int, Unit> = composableLambdaInstance(
        -985545060,
        false,
        editLockNameContent7
    ) as Function3<ColumnScope, Composer?, Int, Unit>
}
