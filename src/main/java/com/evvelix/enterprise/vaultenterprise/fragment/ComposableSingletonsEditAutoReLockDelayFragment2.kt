/*
 * Supplies one lambda body which, unless it skips, takes a value built by
 * `MediaSessionCompat$QueueItem`.MediaDescriptionCompat from
 * writeBytes.CustomActionResultReceiver.RemoteActionCompatParcelizer and passes it with the
 * composer to `BorderKt$drawRectBorder$1`.RemoteActionCompatParcelizer.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import kotlin.jvm.internal.Lambda
import o.`BorderKt$drawRectBorder$1`
import o.`MediaSessionCompat$QueueItem`
import o.addConcreteTypeInternal
import o.writeBytes
import o.writeLongArray
import o.writeSFixed64

internal object `ComposableSingletons$EditAutoReLockDelayFragmentKt$2` : Lambda<writeLongArray>(2), addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> {

    override fun invoke(composer: writeSFixed64, changed: Int): writeLongArray {
        // skip when nothing changed and the composer can skip
        if (((changed and 0xb) xor 2) == 0 && composer.PlaybackStateCompat()) {
            composer.ComplicationText()
            return writeLongArray.RemoteActionCompatParcelizer
        }
        `BorderKt$drawRectBorder$1`.RemoteActionCompatParcelizer(
            `MediaSessionCompat$QueueItem`.MediaDescriptionCompat(writeBytes.CustomActionResultReceiver.RemoteActionCompatParcelizer),
            null, null, 0L, composer, 48, 12)
        return writeLongArray.RemoteActionCompatParcelizer
    }

}
