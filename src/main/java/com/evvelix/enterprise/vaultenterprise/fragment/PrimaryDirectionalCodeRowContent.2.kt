/*
 * Builds one lock's directional code row. The row holds the lock's primary code as text. It adds
 * an icon, a label and a second code when FragmentNavigator's check on the lock passes, and a
 * settings icon when the state grants Permission.EditLockSettings. The untyped invoke casts its
 * two arguments and forwards them to the typed invoke, which does all the work through the
 * writeSFixed64 argument. That object is state shared across the whole pass: values are read from
 * it, cached blocks are stored in it, and keyed write(Int) calls and MediaDescriptionCompat calls
 * are interleaved with it in a fixed order.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.ui.unit.LayoutDirection
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.core.model.enums.Permission
import com.evvelix.enterprise.vaultenterprise.utils.LockCodeDirection
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import kotlin.jvm.internal.Lambda
import lib.`AccessorState$clearPendingRequest$1`
import lib.`AndroidCursorHandle_androidKt$drawCursorHandle$1$1$1`
import lib.`BorderKt$drawRectBorder$1`
import lib.`Clickable_androidKt$isComposeRootInScrollableContainer$1`
import lib.`CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`
import lib.`ElevationOverlayKt$LocalAbsoluteElevation$1`
import lib.`FloatingActionButtonKt$FloatingActionButton$2`
import lib.`ForEachGestureKt$awaitAllPointersUp$2`
import lib.FragmentNavigator
import lib.`HoverableKt$hoverable$2$1`
import lib.`IntrinsicMeasureBlocks$HorizontalMaxWidth$1$1`
import lib.`ListItemKt$BaselinesOffsetColumn$1$measure$2`
import lib.`MediaSessionCompat$QueueItem`
import lib.`OverScrollConfigurationKt$LocalOverScrollConfiguration$1`
import lib.`SelectionContainerKt$SelectionContainer$1$1`
import lib.`TextFieldKeyInputKt$textFieldKeyInput$1$1`
import lib.`TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2`
import lib.ValueChangeHandler
import lib.addConcreteTypeInternal
import lib.entryRemoved
import lib.forFloat
import lib.hitCount
import lib.maxSize
import lib.missCount
import lib.safeEquals
import lib.setNavigationIcon
import lib.writeBytes
import lib.writeLazyFieldList
import lib.writeLongArray
import lib.writeSFixed64
import lib.writeStringInternal

internal class PrimaryDirectionalCodeRowContent(private val lock: Lock, private val state: DeviceDetailsViewModel.DeviceDetailsState) : Lambda<Any>(2), addConcreteTypeInternal {

    /**
     * p1 must be a writeSFixed64 and p2 a Number, or the casts throw ClassCastException; whatever
     * the typed call does, the result is writeLongArray.RemoteActionCompatParcelizer.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        invoke(p1 as writeSFixed64, (p2 as Number).toInt())
        return writeLongArray.RemoteActionCompatParcelizer
    }

    fun invoke(writeSFixed64: writeSFixed64, i: Int) {
        // Infix and/xor run left to right, so this is ((i and 11) xor 2) == 0, which holds only
        // when bit 1 of i is set and bits 0 and 3 are clear: i = 2 or 6 passes, while i = 3 gives
        // 1 and fails. Only then is PlaybackStateCompat() asked, and if it also holds, only
        // ComplicationText() runs.
        if ((i and 11 xor 2) == 0 && writeSFixed64.PlaybackStateCompat()) {
            writeSFixed64.ComplicationText()
            return
        }
        val alignment = `ForEachGestureKt$awaitAllPointersUp$2`.read.`MediaBrowserCompat$MediaItem`()
        writeSFixed64.write(-1989997165)
        val modifier = `OverScrollConfigurationKt$LocalOverScrollConfiguration$1`.MediaMetadataCompat as `OverScrollConfigurationKt$LocalOverScrollConfiguration$1`
        val measurePolicy = maxSize.RemoteActionCompatParcelizer(setNavigationIcon.`MediaBrowserCompat$MediaItem`(), alignment, writeSFixed64)
        writeSFixed64.write(1376089394)
        // Each of these three reads passes a key from TextFieldKeyInputKt and casts the result, so
        // a value of another type throws ClassCastException before anything below runs.
        val density = writeSFixed64.read(`TextFieldKeyInputKt$textFieldKeyInput$1$1`.IconCompatParcelizer() as writeStringInternal) as `ElevationOverlayKt$LocalAbsoluteElevation$1`
        val layoutDirection = writeSFixed64.read(`TextFieldKeyInputKt$textFieldKeyInput$1$1`.`MediaBrowserCompat$ItemReceiver`() as writeStringInternal) as LayoutDirection
        val textFieldPressState = writeSFixed64.read(`TextFieldKeyInputKt$textFieldKeyInput$1$1`.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`() as writeStringInternal) as `TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2`
        val nodeFactory = `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.read()
        val materializer = `AndroidCursorHandle_androidKt$drawCursorHandle$1$1$1`.write(modifier)
        // The object returned here must be a writeLazyFieldList, or the row aborts with
        // IllegalStateException before ComplicationDrawable and the node creation.
        if (writeSFixed64.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`() !is writeLazyFieldList) {
            throw IllegalStateException("Invalid applier")
        }
        writeSFixed64.ComplicationDrawable()
        // ResultReceiver() chooses between passing nodeFactory to write and calling inflateStyle;
        // either way IconCompatParcelizer() follows, so the HoverableKt writes below see the same
        // sequence.
        if (writeSFixed64.ResultReceiver()) {
            writeSFixed64.write(nodeFactory)
        } else {
            writeSFixed64.inflateStyle()
        }
        writeSFixed64.IconCompatParcelizer()
        forFloat.write(writeSFixed64, "")
        // Each of these four writes pairs a value with the getter on the same line (measurePolicy,
        // density, layoutDirection, textFieldPressState); moving a value to another line pairs it
        // with the wrong getter.
        `HoverableKt$hoverable$2$1`.write(writeSFixed64, measurePolicy, `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer())
        `HoverableKt$hoverable$2$1`.write(writeSFixed64, density, `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.write())
        `HoverableKt$hoverable$2$1`.write(writeSFixed64, layoutDirection, `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
        `HoverableKt$hoverable$2$1`.write(writeSFixed64, textFieldPressState, `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.`MediaBrowserCompat$MediaItem`())
        writeSFixed64.write()
        forFloat.write(writeSFixed64, "")
        // The materializer was made from the base modifier earlier, but it is invoked only after
        // the four values above are written, with flag 0.
        materializer.invoke(`Clickable_androidKt$isComposeRootInScrollableContainer$1`(writeSFixed64), writeSFixed64, 0)
        writeSFixed64.write(2058660585)
        writeSFixed64.write(-326682362)
        val rowScope = hitCount.read as missCount
        // Both description and code come from lock.IconCompatParcelizer.MediaDescriptionCompat:
        // description passes it through LockCodeDirection.write with writeSFixed64, while code is
        // used unchanged as the displayed text.
        val description = LockCodeDirection.write.RemoteActionCompatParcelizer(lock.IconCompatParcelizer.MediaDescriptionCompat, writeSFixed64)
        val code = lock.IconCompatParcelizer.MediaDescriptionCompat
        // Puts the raw bits of 20.0f in the low 32 bits and sets bit 32: 20.0f.toBits() is
        // 0x41A00000, so the argument is 0x141A00000. The secondary code repeats the same packing,
        // so both texts get the same value.
        val fontSize = `ListItemKt$BaselinesOffsetColumn$1$measure$2`.RemoteActionCompatParcelizer(20.0f.toBits().toLong() and 0xffffffffL or 0x100000000L)
        val fontFamily = `AccessorState$clearPendingRequest$1`.`MediaBrowserCompat$CustomActionResultReceiver`()
        val weightModifier = rowScope.write(`OverScrollConfigurationKt$LocalOverScrollConfiguration$1`.MediaMetadataCompat as `OverScrollConfigurationKt$LocalOverScrollConfiguration$1`, 1.0f, true)
        writeSFixed64.write(-3686930)
        // The Boolean from write(description) and the sentinel comparison below decide whether the
        // block cached in writeSFixed64 is reused; ParcelableVolumeInfo() returns the block last
        // stored.
        val changed = writeSFixed64.write(description as Any?)
        var semanticsBlock = writeSFixed64.ParcelableVolumeInfo()
        // Rebuild the remembered semantics block when the description changed or nothing is cached yet
        if (changed || semanticsBlock === lib.writeSFixed64.read.RemoteActionCompatParcelizer) {
            semanticsBlock = PrimaryDirectionalCodeRowLockInput(description)
            writeSFixed64.read(semanticsBlock)
        }
        writeSFixed64.MediaDescriptionCompat()
        // The cached block must be a ValueChangeHandler or this cast throws. It goes with
        // weightModifier into SelectionContainerKt's read, and the trailing 1575936, 0 and 65460
        // pass unchanged to safeEquals along with fontSize and fontFamily.
        safeEquals.RemoteActionCompatParcelizer(code, `SelectionContainerKt$SelectionContainer$1$1`.read(weightModifier, false, semanticsBlock as ValueChangeHandler), 0L, fontSize, null, null, fontFamily, 0L, null, null, 0L, 0, false, 0, null, null, writeSFixed64, 1575936, 0, 65460)
        writeSFixed64.write(-1708528282)
        // The whole secondary part (icon, label and second code text) runs only when
        // FragmentNavigator's check on the lock returns true. Its keyed write and
        // MediaDescriptionCompat stay paired inside the branch, so the group opened just above
        // closes the same way whether the branch runs or not.
        if (FragmentNavigator.`MediaBrowserCompat$SearchResultReceiver`(lock)) {
            val icon = `MediaSessionCompat$QueueItem`.`MediaBrowserCompat$SearchResultReceiver`(writeBytes.CustomActionResultReceiver.RemoteActionCompatParcelizer)
            // The label is a string resource fetched by numeric id through the object returned for
            // writeSFixed64, then handed to forFloat together with an empty string.
            val string = `MediaSessionCompat$QueueItem`.IconCompatParcelizer(writeSFixed64).getString(2132017765)
            forFloat.`MediaBrowserCompat$CustomActionResultReceiver`(string, "")
            `BorderKt$drawRectBorder$1`.RemoteActionCompatParcelizer(icon, string, null, `IntrinsicMeasureBlocks$HorizontalMaxWidth$1$1`.RemoteActionCompatParcelizer(), writeSFixed64, 3072, 4)
            val secondaryDescription = LockCodeDirection.write.RemoteActionCompatParcelizer(FragmentNavigator.`MediaBrowserCompat$MediaItem`(lock), writeSFixed64)
            val secondaryCode = FragmentNavigator.`MediaBrowserCompat$MediaItem`(lock)
            val secondaryFontFamily = `AccessorState$clearPendingRequest$1`.`MediaBrowserCompat$CustomActionResultReceiver`()
            val secondaryFontSize = `ListItemKt$BaselinesOffsetColumn$1$measure$2`.RemoteActionCompatParcelizer(20.0f.toBits().toLong() and 0xffffffffL or 0x100000000L)
            // Starts from the same base modifier as the primary text, with 2.0f in the first and
            // third positions, 0.0f in the others, and mask 10; unlike the primary text, it gets
            // no row-scope 1.0f call.
            val paddedModifier = entryRemoved.IconCompatParcelizer(`OverScrollConfigurationKt$LocalOverScrollConfiguration$1`.MediaMetadataCompat as `OverScrollConfigurationKt$LocalOverScrollConfiguration$1`, `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(2.0f), 0.0f, `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(2.0f), 0.0f, 10)
            writeSFixed64.write(-3686930)
            val secondaryChanged = writeSFixed64.write(secondaryDescription as Any?)
            var secondarySemanticsBlock = writeSFixed64.ParcelableVolumeInfo()
            // Mirrors the primary caching: a new PrimaryDirectionalCodeRowSecondaryInput is built
            // and stored only when secondaryDescription changed or the slot still holds the
            // sentinel.
            if (secondaryChanged || secondarySemanticsBlock === lib.writeSFixed64.read.RemoteActionCompatParcelizer) {
                secondarySemanticsBlock = PrimaryDirectionalCodeRowSecondaryInput(secondaryDescription)
                writeSFixed64.read(secondarySemanticsBlock)
            }
            writeSFixed64.MediaDescriptionCompat()
            safeEquals.RemoteActionCompatParcelizer(secondaryCode, `SelectionContainerKt$SelectionContainer$1$1`.read(paddedModifier, false, secondarySemanticsBlock as ValueChangeHandler), 0L, secondaryFontSize, null, null, secondaryFontFamily, 0L, null, null, 0L, 0, false, 0, null, null, writeSFixed64, 1575936, 0, 65460)
        }
        writeSFixed64.MediaDescriptionCompat()
        // The settings icon and its label appear only when DeviceDetailsViewModel.write.read
        // grants Permission.EditLockSettings for this state; this call passes 0 and mask 12 where
        // the secondary icon passed 3072 and 4.
        if (DeviceDetailsViewModel.write.read(state, Permission.EditLockSettings)) {
            val settingsIcon = `MediaSessionCompat$QueueItem`.IconCompatParcelizer(writeBytes.CustomActionResultReceiver.RemoteActionCompatParcelizer)
            val settingsString = `MediaSessionCompat$QueueItem`.IconCompatParcelizer(writeSFixed64).getString(2132017423)
            forFloat.`MediaBrowserCompat$CustomActionResultReceiver`(settingsString, "")
            `BorderKt$drawRectBorder$1`.RemoteActionCompatParcelizer(settingsIcon, settingsString, null, 0L, writeSFixed64, 0, 12)
        }
        // In all, the function makes seven keyed write(Int) calls and seven MediaDescriptionCompat
        // calls, plus one MediaMetadataCompat. Adding or removing a keyed write without its
        // matching close here breaks that balance.
        writeSFixed64.MediaDescriptionCompat()
        writeSFixed64.MediaDescriptionCompat()
        writeSFixed64.MediaMetadataCompat()
        writeSFixed64.MediaDescriptionCompat()
        writeSFixed64.MediaDescriptionCompat()
    }
}
