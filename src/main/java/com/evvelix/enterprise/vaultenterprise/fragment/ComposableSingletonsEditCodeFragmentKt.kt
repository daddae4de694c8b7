/*
 * Holds eleven composable lambdas, each built once by wrapping an EditCodeFragmentLambda object
 * with composableLambdaInstance, and hands them out through internal getters. Because each getter
 * returns the stored field, every caller gets the same instance on each call. Ten of them take
 * only a Composer and change flags, while lambda_10 also receives a RowScope, so it can fill a
 * row-scoped content slot.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * All fields are created together the first time the object is accessed, and are never reassigned
 * afterwards.
 */
object ComposableSingletonsEditCodeFragmentKt {
    /**
     * The integer passed to composableLambdaInstance is the lambda's key, and every field uses a
     * different one. The false argument sets the tracked flag to off.
     */
    @JvmField
    val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(-985542016, false, EditCodeFragmentLambda1) as Function2<Composer, Int, Unit>
    /**
     * lambda_10 is the only three-argument entry. Its block receives the RowScope of the row it is
     * placed in, ahead of the Composer and the change flags.
     */
    @JvmField
    val lambda_10: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-985559857, false, EditCodeFragmentLambda2) as Function3<RowScope, Composer, Int, Unit>
    /**
     * Field suffixes do not match the wrapped objects: lambda_11 wraps EditCodeFragmentLambda3 and
     * lambda_2 wraps EditCodeFragmentLambda4, so pair them by the object name.
     */
    @JvmField
    val lambda_11: Function2<Composer, Int, Unit> = composableLambdaInstance(-985560354, false, EditCodeFragmentLambda3) as Function2<Composer, Int, Unit>
    @JvmField
    val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(-985540875, false, EditCodeFragmentLambda4) as Function2<Composer, Int, Unit>
    @JvmField
    val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(-985549584, false, EditCodeFragmentLambda5) as Function2<Composer, Int, Unit>
    @JvmField
    val lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(-985548926, false, EditCodeFragmentLambda6) as Function2<Composer, Int, Unit>
    @JvmField
    val lambda_5: Function2<Composer, Int, Unit> = composableLambdaInstance(-985552718, false, EditCodeFragmentLambda7) as Function2<Composer, Int, Unit>
    @JvmField
    val lambda_6: Function2<Composer, Int, Unit> = composableLambdaInstance(-985551609, false, EditCodeFragmentLambda8) as Function2<Composer, Int, Unit>
    @JvmField
    val lambda_7: Function2<Composer, Int, Unit> = composableLambdaInstance(-985561630, false, EditCodeFragmentLambda9) as Function2<Composer, Int, Unit>
    @JvmField
    val lambda_8: Function2<Composer, Int, Unit> = composableLambdaInstance(-985561141, false, EditCodeFragmentLambda10) as Function2<Composer, Int, Unit>
    @JvmField
    val lambda_9: Function2<Composer, Int, Unit> = composableLambdaInstance(-985559680, false, EditCodeFragmentLambda11) as Function2<Composer, Int, Unit>

    /**
     * Each getter returns the field itself rather than a new wrapper, so repeated calls compare
     * equal by reference.
     */
    internal fun getLambda_1(): Function2<Composer, Int, Unit> {
        return lambda_1
    }

    internal fun getLambda_10(): Function3<RowScope, Composer, Int, Unit> {
        return lambda_10
    }

    internal fun getLambda_11(): Function2<Composer, Int, Unit> {
        return lambda_11
    }

    internal fun getLambda_2(): Function2<Composer, Int, Unit> {
        return lambda_2
    }

    internal fun getLambda_3(): Function2<Composer, Int, Unit> {
        return lambda_3
    }

    internal fun getLambda_4(): Function2<Composer, Int, Unit> {
        return lambda_4
    }

    internal fun getLambda_5(): Function2<Composer, Int, Unit> {
        return lambda_5
    }

    internal fun getLambda_6(): Function2<Composer, Int, Unit> {
        return lambda_6
    }

    internal fun getLambda_7(): Function2<Composer, Int, Unit> {
        return lambda_7
    }

    internal fun getLambda_8(): Function2<Composer, Int, Unit> {
        return lambda_8
    }

    internal fun getLambda_9(): Function2<Composer, Int, Unit> {
        return lambda_9
    }
}
