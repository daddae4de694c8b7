package com.evvelix.enterprise.vaultenterprise.fragment

import kotlin.jvm.functions.Function1
import common.SheetOffsets
import common.SheetScope

/** Links the item's right side and top to the parent and its bottom to [right]. */
internal class PadRightLambda(val right: SheetOffsets) : Function1<SheetScope, Unit> {
    /**
     * Only the right side is set horizontally, so the left edge is left to the layout.
     */
    override fun invoke(sheet: SheetScope) {
        sheet.right.animateTo(sheet.parent.start)
        sheet.bottom.animateTo(right.position)
        sheet.top.animateTo(sheet.parent.position)
    }
}
