/*
 * Implements ClickableKt$clickable$4 with an empty dispose(), so disposal has no effect.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import o.`ClickableKt$clickable$4`

class NumericCodeTextFieldOnDispose : `ClickableKt$clickable$4` {
    override fun dispose() {
    }
}
