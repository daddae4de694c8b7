package com.evvelix.enterprise.vaultenterprise.fragment

import kotlin.jvm.functions.Function1
import common.SheetOffsets
import common.SheetScope

/** Links the item's right side to the parent and its left side to [left], centred vertically in the parent. */
internal class PadLeftDismissLambda(val left: SheetOffsets) : Function1<SheetScope, Unit> {
    /**
     * This mirrors PadRightDismissLambda: the links set the horizontal edges, and the snap sets
     * vertical placement.
     */
    override fun invoke(sheet: SheetScope) {
        sheet.right.animateTo(sheet.parent.start)
        sheet.left.animateTo(left.start)
        sheet.snapVerticallyTo(sheet.parent)
    }
}
