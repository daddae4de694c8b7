package com.evvelix.enterprise.vaultenterprise.fragment

import kotlin.jvm.functions.Function1
import common.SheetOffsets
import common.SheetScope

/** Links the item's top to the parent and its bottom to [up], centred horizontally in the parent. */
internal class PadUpLambda(val up: SheetOffsets) : Function1<SheetScope, Unit> {
    /**
     * Both vertical edges are set here, so horizontal placement comes only from the snap to the
     * parent.
     */
    override fun invoke(sheet: SheetScope) {
        sheet.top.animateTo(sheet.parent.position)
        sheet.bottom.animateTo(up.position)
        sheet.snapHorizontallyTo(sheet.parent)
    }
}
