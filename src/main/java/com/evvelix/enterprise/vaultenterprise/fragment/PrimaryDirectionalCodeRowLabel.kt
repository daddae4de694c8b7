/*
 * One-argument callable holding a contentDescription string. When invoked with a receiver, it
 * casts the receiver and passes it, together with the string, to
 * SelectionContainer$5.RemoteActionCompatParcelizer. It then returns
 * writeLongArray.RemoteActionCompatParcelizer.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import kotlin.jvm.internal.Lambda
import o.`SelectionContainerKt$SelectionContainer$3$1$1$1$1`
import o.`SelectionContainerKt$SelectionContainer$5`
import o.writeLongArray
import o.zzai

internal class PrimaryDirectionalCodeRowLabel(private val contentDescription: String) : Lambda<Any?>(1), zzai {
    /**
     * A receiver of any other type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        invoke(p1 as `SelectionContainerKt$SelectionContainer$3$1$1$1$1`)
        return writeLongArray.RemoteActionCompatParcelizer
    }

    fun invoke(semanticsPropertyReceiver: `SelectionContainerKt$SelectionContainer$3$1$1$1$1`) {
        `SelectionContainerKt$SelectionContainer$5`.RemoteActionCompatParcelizer(semanticsPropertyReceiver, this.contentDescription)
    }
}
