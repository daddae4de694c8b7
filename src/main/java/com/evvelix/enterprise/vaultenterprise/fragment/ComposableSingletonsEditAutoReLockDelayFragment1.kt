/*
 * Supplies one lambda body which, unless it skips, looks up a string resource through the composer
 * and passes it with default arguments to safeEquals.RemoteActionCompatParcelizer.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import kotlin.jvm.internal.Lambda
import o.`MediaSessionCompat$QueueItem`
import o.addConcreteTypeInternal
import o.safeEquals
import o.writeLongArray
import o.writeSFixed64

internal object `ComposableSingletons$EditAutoReLockDelayFragmentKt$1` : Lambda<writeLongArray>(2), addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> {

    override fun invoke(composer: writeSFixed64, changed: Int): writeLongArray {
        // skip when nothing changed and the composer can skip
        if (((changed and 0xb) xor 2) == 0 && composer.PlaybackStateCompat()) {
            composer.ComplicationText()
            return writeLongArray.RemoteActionCompatParcelizer
        }
        val text = `MediaSessionCompat$QueueItem`.IconCompatParcelizer(composer).getString(2132017227)
        safeEquals.RemoteActionCompatParcelizer(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
            null, null, composer, 0, 0, 65534)
        return writeLongArray.RemoteActionCompatParcelizer
    }

}
