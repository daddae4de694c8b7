/*
 * Attaches the captured measurer to a semantics receiver as its design info provider.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import o.DesignInfoSemantics
import o.InfoProvider
import o.LayoutMeasurer
import o.SemanticsReceiver
import o.UnaryFunction
import kotlin.jvm.internal.Lambda

class EditCodeFragmentLambda1(
    private val measurer: LayoutMeasurer,
) : Lambda<Unit>(1), UnaryFunction<SemanticsReceiver, Unit> {

    override fun invoke(modifier: SemanticsReceiver) {
        // The as cast throws ClassCastException whenever measurer is not an InfoProvider.
        DesignInfoSemantics.setProvider(modifier, measurer as InfoProvider)
    }
}
