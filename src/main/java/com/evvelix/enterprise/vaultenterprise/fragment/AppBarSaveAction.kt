/*
 * Builds the app bar's trailing action. AppBarSaveAction passes a click handler to
 * CanvasKt$Canvas$1.IconCompatParcelizer, together with an icon lambda wrapped by
 * MediaSessionCompat$QueueItem.read under key -819899010. The click passes false to the focus
 * manager's write and emits EditLockNameEvent.Save on the fragment's own events, not the
 * presenter's. The icon lambda reads showNote to pick one of two icon factories, then loads a
 * description string before drawing.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LockNameState

import common.EditLockNameEvent

import kotlin.jvm.internal.Lambda

import o.`BorderKt$drawRectBorder$1`
import o.`CanvasKt$Canvas$1`
import o.`MediaSessionCompat$QueueItem`
import o.`SizeKt$heightIn_VpY3zN4$$inlined$debugInspectorInfo$1`
import o.`TapGestureDetectorKt$awaitFirstDownOnPass$1`
import o.writeBytes
import o.writeSFixed64

internal class AppBarSaveAction(
    private val focusManager: `TapGestureDetectorKt$awaitFirstDownOnPass$1`,
    private val fragment: EditLockNameFragment,
    private val state: LockNameState
) : Lambda<Unit>(2), (writeSFixed64, Int) -> Unit {
    override fun invoke(composer: writeSFixed64, changed: Int) {
        // Mask 0x0b keeps bits 0, 1 and 3. For changed = 2 the result is 2, so the body is skipped
        // only if PlaybackStateCompat() also returns true; ComplicationText() then runs instead.
        if (changed and 0x0000000b != 2 || !composer.PlaybackStateCompat()) {
            `CanvasKt$Canvas$1`.IconCompatParcelizer(
                AppBarSaveActionClick(this.focusManager, this.fragment), null, false, null,
                `MediaSessionCompat$QueueItem`.read(composer, -819899010, true, AppBarSaveActionIcon(this.state))
                        as (writeSFixed64, Int) -> Unit,
                composer, 24576, 14
            )
        } else {
            composer.ComplicationText()
        }
    }
}

private class AppBarSaveActionClick(
    private val focusManager: `TapGestureDetectorKt$awaitFirstDownOnPass$1`,
    private val fragment: EditLockNameFragment
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        this.focusManager.write(false)
        this.fragment.events.onNext(EditLockNameEvent.Save)
    }
}

private class AppBarSaveActionIcon(private val state: LockNameState) : Lambda<Unit>(2), (writeSFixed64, Int) -> Unit {
    override fun invoke(composer: writeSFixed64, changed: Int) {
        if (changed and 0x0000000b != 2 || !composer.PlaybackStateCompat()) {
            // The icon depends on whether the note is being edited
            val icon: `SizeKt$heightIn_VpY3zN4$$inlined$debugInspectorInfo$1` = if (state.showNote) {
                `MediaSessionCompat$QueueItem`.MediaDescriptionCompat(writeBytes.CustomActionResultReceiver.RemoteActionCompatParcelizer)
            } else {
                `MediaSessionCompat$QueueItem`.`MediaBrowserCompat$CustomActionResultReceiver`(writeBytes.CustomActionResultReceiver.RemoteActionCompatParcelizer)
            }
            // Both icon choices share this description, loaded by resource id through the object
            // that IconCompatParcelizer(composer) returns.
            val description: String = `MediaSessionCompat$QueueItem`.IconCompatParcelizer(composer).getString(2132017471)
            `BorderKt$drawRectBorder$1`.RemoteActionCompatParcelizer(icon, description, null, 0L, composer, 0, 12)
        } else {
            composer.ComplicationText()
        }
    }
}
