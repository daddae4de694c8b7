/*
 * Lays out the edit screen body. A 16.0F modifier and a measure policy built from the horizontal
 * and top values become a node through the writeLazyFieldList applier. The fragment's text fields
 * are then called inside that node: the lock name field always, and the note field only when
 * showNote is true.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.ui.unit.LayoutDirection

import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LockNameState

import kotlin.jvm.internal.Lambda

import o.`AndroidCursorHandle_androidKt$drawCursorHandle$1$1$1`
import o.`BasicTextKt$BasicText$1`
import o.`Clickable_androidKt$isComposeRootInScrollableContainer$1`
import o.`CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`
import o.`ElevationOverlayKt$LocalAbsoluteElevation$1`
import o.`FloatingActionButtonKt$FloatingActionButton$2`
import o.`FocusableKt$focusableInNonTouchMode$2$1`
import o.`ForEachGestureKt$awaitAllPointersUp$2`
import o.`HoverableKt$hoverable$2$1`
import o.`OverScrollConfigurationKt$LocalOverScrollConfiguration$1`
import o.`TextFieldKeyInputKt$textFieldKeyInput$1$1`
import o.`TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2`
import o.`Toolbar$SavedState`
import o.entryRemoved
import o.evictAll
import o.setNavigationIcon
import o.writeLazyFieldList
import o.writeSFixed64

internal class EditLockNameContentBody(
    private val fragment: EditLockNameFragment,
    private val state: `FocusableKt$focusableInNonTouchMode$2$1`<LockNameState>
) : Lambda<Unit>(3), (evictAll, writeSFixed64, Int) -> Unit {
    override fun invoke(
        columnScope: evictAll,
        composer: writeSFixed64,
        changed: Int
    ) {
        if (changed and 0x51 != 0x10 || !composer.PlaybackStateCompat()) {
            val top: `ForEachGestureKt$awaitAllPointersUp$2`.IconCompatParcelizer =
                `ForEachGestureKt$awaitAllPointersUp$2`.read.MediaDescriptionCompat()
            // The MediaMetadataCompat base is combined with RemoteActionCompatParcelizer(16.0F).
            // This modifier is what materialize is later built from.
            val modifier: `OverScrollConfigurationKt$LocalOverScrollConfiguration$1` = entryRemoved.IconCompatParcelizer(
                `OverScrollConfigurationKt$LocalOverScrollConfiguration$1`.MediaMetadataCompat,
                `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(16.0F)
            )
            composer.write(-1113030915)
            val horizontal = setNavigationIcon.`MediaBrowserCompat$SearchResultReceiver`()
            val rowMeasurePolicy: `BasicTextKt$BasicText$1` = `Toolbar$SavedState`.IconCompatParcelizer(horizontal, top, composer)
            composer.write(1376089394)
            // The three reads use keys from TextFieldKeyInputKt$textFieldKeyInput$1$1, and each
            // result is cast with as. A key that yields another type throws ClassCastException.
            val density = composer.read(`TextFieldKeyInputKt$textFieldKeyInput$1$1`.IconCompatParcelizer()) as `ElevationOverlayKt$LocalAbsoluteElevation$1`
            val layoutDirection = composer.read(`TextFieldKeyInputKt$textFieldKeyInput$1$1`.`MediaBrowserCompat$ItemReceiver`()) as LayoutDirection
            val viewConfiguration = composer.read(`TextFieldKeyInputKt$textFieldKeyInput$1$1`.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) as `TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2`
            val constructor: () -> `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1` =
                `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.read()
            val materialize: (`Clickable_androidKt$isComposeRootInScrollableContainer$1`<`CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`>, writeSFixed64, Int) -> Unit =
                `AndroidCursorHandle_androidKt$drawCursorHandle$1$1$1`.write(modifier)
            // Any applier other than writeLazyFieldList throws IllegalStateException here, before
            // ComplicationDrawable() runs.
            if (composer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`() !is writeLazyFieldList) {
                throw IllegalStateException("Invalid applier")
            }
            composer.ComplicationDrawable()
            // When ResultReceiver() is true, the constructor from
            // RemoteActionCompatParcelizer.read() goes to write(constructor). Otherwise
            // inflateStyle() runs and the factory goes unused.
            if (composer.ResultReceiver()) {
                composer.write(constructor)
            } else {
                composer.inflateStyle()
            }
            composer.IconCompatParcelizer()
            // Each value is paired with its own accessor, in order: rowMeasurePolicy, density,
            // layoutDirection, viewConfiguration. Keep each pair together if you reorder them.
            `HoverableKt$hoverable$2$1`.write(composer, rowMeasurePolicy,
                `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer())
            `HoverableKt$hoverable$2$1`.write(composer, density,
                `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.write())
            `HoverableKt$hoverable$2$1`.write(composer, layoutDirection,
                `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
            `HoverableKt$hoverable$2$1`.write(composer, viewConfiguration,
                `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.`MediaBrowserCompat$MediaItem`())
            composer.write()
            // materialize receives a wrapper around the composer, with changed flags of 0.
            materialize.invoke(`Clickable_androidKt$isComposeRootInScrollableContainer$1`(composer), composer, 0)
            composer.write(2058660585)
            composer.write(276693625)
            // Flag 72 (0x48) is the same value EditLockNameContentAppBar passes to AppBar.
            // state.write() is called anew for each use.
            fragment.LockNameTextField(state.write(), composer, 72)
            // The note field is shown only when the state asks for it
            if (state.write().showNote) {
                fragment.LockNoteTextField(state.write(), composer, 72)
            }
            // These four MediaDescriptionCompat() calls match the four write(Int) calls above,
            // with MediaMetadataCompat() placed between them. AppBarTitle uses the same pairing.
            composer.MediaDescriptionCompat()
            composer.MediaDescriptionCompat()
            composer.MediaMetadataCompat()
            composer.MediaDescriptionCompat()
            composer.MediaDescriptionCompat()
        } else {
            composer.ComplicationText()
        }
    }
}
