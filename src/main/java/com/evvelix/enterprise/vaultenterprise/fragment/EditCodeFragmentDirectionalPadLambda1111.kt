/*
 * Places a layout element with three anchor links: its top to the parent's top, its start to the
 * end of the captured reference right, and its end to the parent's end, each link given null as
 * its third argument.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import kotlin.jvm.internal.Lambda
import o.AnchorScope
import o.HorizontalAnchor
import o.LayoutReference
import o.UnaryFunction
import o.VerticalAnchor

internal class EditCodeFragmentDirectionalPadLambda1111(
    private val right: LayoutReference,
) : Lambda<Unit>(1), UnaryFunction<AnchorScope, Unit> {

    override fun invoke(scope: AnchorScope) {
        HorizontalAnchor.Defaults.linkTo(
            scope.top,
            scope.parent.top,
            null,
        )
        VerticalAnchor.Defaults.linkTo(
            scope.start,
            right.end,
            null,
        )
        VerticalAnchor.Defaults.linkTo(
            scope.end,
            scope.parent.end,
            null,
        )
    }
}
