package com.evvelix.enterprise.vaultenterprise.fragment

import kotlin.jvm.functions.Function1
import common.SheetOffsets
import common.SheetScope

/** Links the item's bottom to the parent and its top to [down], centred horizontally in the parent. */
internal class PadDownLambda(val down: SheetOffsets) : Function1<SheetScope, Unit> {
    /**
     * This mirrors PadUpLambda: both vertical edges are set, and horizontal placement comes from
     * the snap.
     */
    override fun invoke(sheet: SheetScope) {
        sheet.bottom.animateTo(sheet.parent.size)
        sheet.top.animateTo(down.size)
        sheet.snapHorizontallyTo(sheet.parent)
    }
}
