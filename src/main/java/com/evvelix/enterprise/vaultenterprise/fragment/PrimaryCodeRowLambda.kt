/*
 * Builds the string for a lock's primary code and passes it to
 * safeEquals.RemoteActionCompatParcelizer. FragmentNavigator gives a label for the lock, which is
 * paired with the code in a CodeType.Primary, and FragmentNavigator turns that into the string.
 * When (changed and 0xb) xor 2 is zero and composer.PlaybackStateCompat() is true, it calls
 * ComplicationText instead; for example, changed = 2 can skip but changed = 3 cannot.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.ble.CodeType

import kotlin.jvm.internal.Lambda

import o.FragmentNavigator
import o.`IntrinsicMeasureBlocks$HorizontalMaxWidth$1$1`
import o.`MediaSessionCompat$QueueItem`
import o.addConcreteTypeInternal
import o.safeEquals
import o.writeLongArray
import o.writeSFixed64

internal class PrimaryCodeRowLambda(
    private val lock: Lock,
) : Lambda<writeLongArray>(2), addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> {

    override fun invoke(composer: writeSFixed64, changed: Int): writeLongArray {
        if (((changed and 0xb) xor 2) != 0 || !composer.PlaybackStateCompat()) {
            val label = FragmentNavigator.`MediaBrowserCompat$MediaItem`(lock)
            // A null primaryCode.code becomes an empty string, so CodeType.Primary always gets a
            // non-null code.
            val code = lock.primaryCode.code ?: ""
            safeEquals.RemoteActionCompatParcelizer(
                FragmentNavigator.RemoteActionCompatParcelizer(CodeType.Primary(label, code), composer),
                null,
                if (`MediaSessionCompat$QueueItem`.RemoteActionCompatParcelizer(composer)) `IntrinsicMeasureBlocks$HorizontalMaxWidth$1$1`.`MediaBrowserCompat$MediaItem`() else `IntrinsicMeasureBlocks$HorizontalMaxWidth$1$1`.write(),
                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                composer, 0, 0, 65530
            )
        } else {
            composer.ComplicationText()
        }
        return writeLongArray.RemoteActionCompatParcelizer
    }
}
