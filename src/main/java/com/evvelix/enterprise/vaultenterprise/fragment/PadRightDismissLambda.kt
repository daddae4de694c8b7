package com.evvelix.enterprise.vaultenterprise.fragment

import kotlin.jvm.functions.Function1
import common.SheetOffsets
import common.SheetScope

/** Links the item's left side to the parent and its right side to [right], centred vertically in the parent. */
internal class PadRightDismissLambda(val right: SheetOffsets) : Function1<SheetScope, Unit> {
    /**
     * The two links set the horizontal edges, and only the snap to the parent sets vertical
     * placement.
     */
    override fun invoke(sheet: SheetScope) {
        sheet.left.animateTo(sheet.parent.end)
        sheet.right.animateTo(right.end)
        sheet.snapVerticallyTo(sheet.parent)
    }
}
