/*
 * Shows a lock's primary code as a single text line. The primary code and label are wrapped in
 * CodeType.Primary, and LockCodes.codeText formats them with the composer. The text is drawn with
 * no modifier, in the same composer-based color PrimaryCodeRowContent uses for the title. The
 * generic invoke casts its two arguments and forwards them, and the typed invoke returns early on
 * the skip path.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.ble.CodeType
import kotlin.jvm.internal.Lambda
import o.`IntrinsicMeasureBlocks$HorizontalMaxWidth$1$1`
import o.LockCodes
import o.`MediaSessionCompat$QueueItem`
import o.addConcreteTypeInternal
import o.safeEquals
import o.writeLongArray
import o.writeSFixed64

internal class PrimaryDirectionalCodeRowContent(
    private val lock: Lock
) : Lambda<Any?>(2), addConcreteTypeInternal {
    /**
     * Casts the composer and change flags, so a non-Number second argument throws
     * ClassCastException. It always returns writeLongArray.RemoteActionCompatParcelizer.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        invoke(p1 as writeSFixed64, (p2 as Number).toInt())
        return writeLongArray.RemoteActionCompatParcelizer
    }

    fun invoke(composer: writeSFixed64, changed: Int) {
        // Nothing changed and the composer may skip this group.
        if ((changed and 11) == 2 && composer.PlaybackStateCompat()) {
            composer.ComplicationText()
            return
        }
        // Unlike PrimaryCodeRowContent, this reads the primary code without first calling
        // hasPrimaryCode.
        val primaryCode = LockCodes.primaryCode(lock)
        val label = lock.details.label
        // A null label becomes "", so CodeType.Primary always receives a non-null string.
        val codeText = LockCodes.codeText(CodeType.Primary(primaryCode, label ?: ""), composer)
        val textColor = if (`MediaSessionCompat$QueueItem`.RemoteActionCompatParcelizer(composer)) {
            `IntrinsicMeasureBlocks$HorizontalMaxWidth$1$1`.`MediaBrowserCompat$MediaItem`()
        } else {
            `IntrinsicMeasureBlocks$HorizontalMaxWidth$1$1`.write()
        }
        safeEquals.RemoteActionCompatParcelizer(codeText, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65530)
    }
}
