/*
 * Provides a one-argument callback that calls focusRequester.write() and returns a
 * NumericCodeTextFieldOnDispose. That object's dispose() does nothing, so the write call is the
 * only effect.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import kotlin.jvm.internal.Lambda
import o.`ClickableKt$clickable$4`
import o.`ClickableKt$clickable$4$gesture$1$1`
import o.`TapGestureDetectorKt$detectTapGestures$2$1$1$2`
import o.zzai

internal class NumericCodeTextFieldEffect(
    private val focusRequester: `TapGestureDetectorKt$detectTapGestures$2$1$1$2`,
) : Lambda<`ClickableKt$clickable$4`>(1), zzai<`ClickableKt$clickable$4$gesture$1$1`, `ClickableKt$clickable$4`> {
    override fun invoke(it: `ClickableKt$clickable$4$gesture$1$1`): `ClickableKt$clickable$4` {
        // The argument it is not used.
        focusRequester.write()
        return NumericCodeTextFieldOnDispose()
    }
}
