/*
 * Renders the app bar title. The string resource is chosen from LockNameState.showNote and
 * resolved through the object that MediaSessionCompat$QueueItem.IconCompatParcelizer returns for
 * the composer. The text then goes as the first argument to
 * safeEquals.RemoteActionCompatParcelizer.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LockNameState

import kotlin.jvm.internal.Lambda

import o.`MediaSessionCompat$QueueItem`
import o.safeEquals
import o.writeSFixed64

internal class AppBarTitle(private val state: LockNameState) : Lambda<Unit>(2), (writeSFixed64, Int) -> Unit {
    override fun invoke(composer: writeSFixed64, changed: Int) {
        if (changed and 0x0000000b != 2 || !composer.PlaybackStateCompat()) {
            val titleRes: Int
            // Each branch calls composer.write with its own constant before choosing the resource.
            // Both paths then meet the single MediaDescriptionCompat() call below, so every write
            // here is followed by exactly one such call.
            if (state.showNote) {
                composer.write(1230689291)
                titleRes = R.string.edit_lock_name_title_lock_note
            } else {
                composer.write(1230689333)
                titleRes = R.string.edit_lock_name_title_lock_name
            }
            val text: String = `MediaSessionCompat$QueueItem`.IconCompatParcelizer(composer).getString(titleRes)
            composer.MediaDescriptionCompat()
            safeEquals.RemoteActionCompatParcelizer(
                text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                null, null, composer, 0, 0, 65534
            )
        } else {
            composer.ComplicationText()
        }
    }
}
