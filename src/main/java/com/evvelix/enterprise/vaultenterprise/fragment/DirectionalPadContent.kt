/*
 * Wraps EditCodeFragment.DirectionalPad as a two-argument function that takes a composer and a
 * change bitmask.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import kotlin.jvm.internal.Lambda
import o.addConcreteTypeInternal
import o.writeLongArray
import o.writeSFixed64

internal class DirectionalPadContent(private val fragment: EditCodeFragment) :
    Lambda<writeLongArray>(2), addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> {

    override fun invoke(composer: writeSFixed64, changed: Int): writeLongArray {
        // The body runs unless (changed and 11) equals 2 and PlaybackStateCompat() is true;
        // changed = 3 gives 3, so DirectionalPad is called.
        if (changed and 11 != 2 || !composer.PlaybackStateCompat()) {
            fragment.DirectionalPad(composer, 8)
        } else {
            composer.ComplicationText()
        }
        return writeLongArray.RemoteActionCompatParcelizer
    }

}
