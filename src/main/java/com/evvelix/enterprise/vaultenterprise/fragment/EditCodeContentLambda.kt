/*
 * Lays out the edit-code screen for a lock as two nested layout nodes. The inner node holds a
 * title derived from state.device. After it come a nickname field and then either a numeric code
 * field or an arrow code field, chosen by the lock's numeric keypad trait, followed by a code
 * message and a sync message. EditCodeContentLambda carries the screen state, the EditCodeFragment
 * whose composable members draw the fields, and the two focus objects it forwards to them. Each
 * node is built by the same fixed sequence of composer calls, and the keyed groups opened along
 * the way are closed by the runs of MediaDescriptionCompat and MediaMetadataCompat calls.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.ui.unit.LayoutDirection
import androidx.masterlock.sdk.R

import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.ble.LockTrait
import com.evvelix.enterprise.vaultenterprise.compose.EnterpriseColors
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel

import kotlin.jvm.internal.Lambda

import o.`AndroidCursorHandle_androidKt$drawCursorHandle$1$1$1`
import o.`AndroidMenu_androidKt$DropdownMenuItem$2`
import o.`BasicTextKt$BasicText$1`
import o.`Clickable_androidKt$isComposeRootInScrollableContainer$1`
import o.`CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`
import o.`ElevationOverlayKt$LocalAbsoluteElevation$1`
import o.`FloatingActionButtonKt$FloatingActionButton$2`
import o.`ForEachGestureKt$awaitAllPointersUp$2`
import o.FragmentNavigator
import o.`HoverableKt$hoverable$2$1`
import o.`ListItemKt$BaselinesOffsetColumn$1$measure$2`
import o.`MediaSessionCompat$QueueItem`
import o.`OverScrollConfigurationKt$LocalOverScrollConfiguration$1`
import o.`TapGestureDetectorKt$awaitFirstDownOnPass$1`
import o.`TapGestureDetectorKt$detectTapGestures$2$1$1$2`
import o.`TextFieldKeyInputKt$textFieldKeyInput$1$1`
import o.`TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2`
import o.`Toolbar$SavedState`
import o.addConcreteTypeInternal
import o.entryRemoved
import o.maxSize
import o.safeEquals
import o.setNavigationIcon
import o.writeLazyFieldList
import o.writeLongArray
import o.writeSFixed64

/**
 * Arity 2 in the Lambda base matches invoke's two parameters, the composer and the changed flags.
 * The four constructor values are captured once and read on every invocation.
 */
internal class EditCodeContentLambda(
    private val state: DeviceDetailsViewModel.DeviceDetailsState,
    private val fragment: EditCodeFragment,
    private val focusRequester: `TapGestureDetectorKt$detectTapGestures$2$1$1$2`,
    private val focusManager: `TapGestureDetectorKt$awaitFirstDownOnPass$1`
) : Lambda<writeLongArray>(2), addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> {

    // The numeric group keys below are the composition group keys of the laid out content.
    override fun invoke(composer: writeSFixed64, changed: Int): writeLongArray {
        // Skip check: with changed = 2, (2 and 0xb) xor 2 is 0, so if
        // composer.PlaybackStateCompat() also returns true, the body is bypassed through
        // ComplicationText and nothing new is emitted. With changed = 3 the result is 1, so the
        // content is always laid out.
        if (((changed and 0xb) xor 2) == 0 && composer.PlaybackStateCompat()) {
            composer.ComplicationText()
            return writeLongArray.RemoteActionCompatParcelizer
        }
        // The outer node's modifier combines the base modifier with a value built from 8.0f.
        val columnModifier = entryRemoved.IconCompatParcelizer(
            `OverScrollConfigurationKt$LocalOverScrollConfiguration$1`.MediaMetadataCompat,
            `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(8.0f)
        )
        composer.write(-1113030915)
        // The outer node's measure policy is built from two values and the composer; the inner
        // node does the same step through maxSize instead of Toolbar$SavedState.
        val columnMeasurePolicy: `BasicTextKt$BasicText$1` = `Toolbar$SavedState`.IconCompatParcelizer(
            setNavigationIcon.`MediaBrowserCompat$SearchResultReceiver`(),
            `ForEachGestureKt$awaitAllPointersUp$2`.read.`MediaSessionCompat$QueueItem`(), composer
        )
        composer.write(1376089394)
        // Density, layout direction and view configuration are read from composer with keys from
        // TextFieldKeyInputKt$textFieldKeyInput$1$1 and cast, so a value of another type throws
        // ClassCastException here.
        val density = composer.read(`TextFieldKeyInputKt$textFieldKeyInput$1$1`.IconCompatParcelizer()) as `ElevationOverlayKt$LocalAbsoluteElevation$1`
        val layoutDirection = composer.read(`TextFieldKeyInputKt$textFieldKeyInput$1$1`.`MediaBrowserCompat$ItemReceiver`()) as LayoutDirection
        val viewConfiguration = composer.read(`TextFieldKeyInputKt$textFieldKeyInput$1$1`.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) as `TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2`
        val columnNodeFactory = `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.read()
        val columnContent = `AndroidCursorHandle_androidKt$drawCursorHandle$1$1$1`.write(columnModifier)
        // The node is emitted only through an applier of type writeLazyFieldList; any other
        // applier stops composition with IllegalStateException before a node is created.
        if (composer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`() !is writeLazyFieldList) {
            throw IllegalStateException("Invalid applier")
        }
        composer.ComplicationDrawable()
        // composer.ResultReceiver() chooses between handing over the node factory and calling
        // inflateStyle, so the factory is used only on the true branch.
        if (composer.ResultReceiver()) {
            composer.write(columnNodeFactory)
        } else {
            composer.inflateStyle()
        }
        composer.IconCompatParcelizer()
        // The four values are written onto the node after IconCompatParcelizer and before the
        // closing composer.write(), each paired with its own setter from the
        // RemoteActionCompatParcelizer companion; the inner node repeats this order.
        `HoverableKt$hoverable$2$1`.write(composer, columnMeasurePolicy,
            `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer())
        `HoverableKt$hoverable$2$1`.write(composer, density,
            `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.write())
        `HoverableKt$hoverable$2$1`.write(composer, layoutDirection,
            `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
        `HoverableKt$hoverable$2$1`.write(composer, viewConfiguration,
            `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.`MediaBrowserCompat$MediaItem`())
        composer.write()
        // The node's content runs only after the node setup is closed, with a wrapper around
        // composer and a changed value of 0.
        columnContent.invoke(
            `Clickable_androidKt$isComposeRootInScrollableContainer$1`<`CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`>(composer),
            composer, 0
        )
        composer.write(2058660585)
        composer.write(276693625)
        composer.write(-1989997165)
        // The inner node repeats the outer node's sequence, but it uses the base modifier alone,
        // without the 8.0f value.
        val rowModifier = `OverScrollConfigurationKt$LocalOverScrollConfiguration$1`.MediaMetadataCompat
        val rowMeasurePolicy: `BasicTextKt$BasicText$1` = maxSize.RemoteActionCompatParcelizer(
            setNavigationIcon.`MediaBrowserCompat$MediaItem`(),
            `ForEachGestureKt$awaitAllPointersUp$2`.read.`MediaSessionCompat$ResultReceiverWrapper`(), composer
        )
        composer.write(1376089394)
        val rowDensity = composer.read(`TextFieldKeyInputKt$textFieldKeyInput$1$1`.IconCompatParcelizer()) as `ElevationOverlayKt$LocalAbsoluteElevation$1`
        val rowLayoutDirection = composer.read(`TextFieldKeyInputKt$textFieldKeyInput$1$1`.`MediaBrowserCompat$ItemReceiver`()) as LayoutDirection
        val rowViewConfiguration = composer.read(`TextFieldKeyInputKt$textFieldKeyInput$1$1`.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) as `TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2`
        val rowNodeFactory = `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.read()
        val rowContent = `AndroidCursorHandle_androidKt$drawCursorHandle$1$1$1`.write(rowModifier)
        if (composer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`() !is writeLazyFieldList) {
            throw IllegalStateException("Invalid applier")
        }
        composer.ComplicationDrawable()
        if (composer.ResultReceiver()) {
            composer.write(rowNodeFactory)
        } else {
            composer.inflateStyle()
        }
        composer.IconCompatParcelizer()
        `HoverableKt$hoverable$2$1`.write(composer, rowMeasurePolicy,
            `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer())
        `HoverableKt$hoverable$2$1`.write(composer, rowDensity,
            `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.write())
        `HoverableKt$hoverable$2$1`.write(composer, rowLayoutDirection,
            `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
        `HoverableKt$hoverable$2$1`.write(composer, rowViewConfiguration,
            `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.`MediaBrowserCompat$MediaItem`())
        composer.write()
        rowContent.invoke(
            `Clickable_androidKt$isComposeRootInScrollableContainer$1`<`CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`>(composer),
            composer, 0
        )
        composer.write(2058660585)
        composer.write(-326682362)
        val lock: Lock? = state.lockDetails.lock
        composer.write(426054844)
        // deviceName is null when there is no lock and is otherwise derived from state.device; the
        // null falls back to an empty title, so the title text is emitted in both cases.
        val deviceName: String? = if (lock == null) {
            null
        } else {
            FragmentNavigator.read(state.device, composer)
        }
        composer.MediaDescriptionCompat()
        val title = deviceName ?: ""
        val titleModifier = entryRemoved.IconCompatParcelizer(
            `OverScrollConfigurationKt$LocalOverScrollConfiguration$1`.MediaMetadataCompat,
            0.0f, 0.0f, 0.0f, `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(16.0f), 7
        )
        // Text size packed as a text unit in sp
        val titleSize = `ListItemKt$BaselinesOffsetColumn$1$measure$2`.RemoteActionCompatParcelizer(
            (java.lang.Float.floatToIntBits(24.0f).toLong() and 0xffffffffL) or 0x100000000L
        )
        // titleSize puts the raw float bits of 24.0f in the low 32 bits and 1 in the high 32 bits
        // through 0x100000000L. The title is drawn with it and with the weight from
        // DropdownMenuItem$2.write().
        safeEquals.RemoteActionCompatParcelizer(title, titleModifier, 0L, titleSize, null, `AndroidMenu_androidKt$DropdownMenuItem$2`.write(),
            null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 199728, 0, 65492)
        // These calls close the inner node's groups, mirroring the sequence at the end of invoke
        // that closes the outer node's groups.
        composer.MediaDescriptionCompat()
        composer.MediaDescriptionCompat()
        composer.MediaMetadataCompat()
        composer.MediaDescriptionCompat()
        composer.MediaDescriptionCompat()
        // HAS_NUMERIC_KEYPAD selects the pair of fields. Both branches draw the nickname field,
        // followed by either the numeric code field, which also receives focusManager, or the
        // arrow code field. Each branch opens its own keyed group, so the composer can tell the
        // two layouts apart.
        if (FragmentNavigator.RemoteActionCompatParcelizer(state.lockDetails.lock, LockTrait.HAS_NUMERIC_KEYPAD)) {
            composer.write(426055160)
            fragment.NickNameTextField(state, focusRequester, composer, 584)
            fragment.NumericCodeTextField(state, focusRequester, focusManager, composer, 4680)
            composer.MediaDescriptionCompat()
        } else {
            composer.write(426055483)
            fragment.NickNameTextField(state, focusRequester, composer, 584)
            fragment.ArrowCodeEditText(state, focusRequester, composer, 584)
            composer.MediaDescriptionCompat()
        }
        val message: String
        // Both branches read R.string.code_entered through the object obtained from composer, each
        // inside its own keyed group.
        if (FragmentNavigator.RemoteActionCompatParcelizer(state.lockDetails.lock, LockTrait.HAS_DIRECTIONAL_KEYPAD)) {
            composer.write(426055761)
            message = `MediaSessionCompat$QueueItem`.IconCompatParcelizer(composer).getString(R.string.code_entered)
            composer.MediaDescriptionCompat()
        } else {
            composer.write(426055880)
            message = `MediaSessionCompat$QueueItem`.IconCompatParcelizer(composer).getString(R.string.code_entered)
            composer.MediaDescriptionCompat()
        }
        // When showCodeError is set, the message is drawn in EnterpriseColors.Danger with the
        // weight from MediaBrowserCompat$CustomActionResultReceiver(). Otherwise color 0L and the
        // weight from read() are passed. The last argument is 65488 here and 65492 in the other
        // branch; the difference of 4 matches the one argument that changes, the color passed
        // third.
        if (state.showCodeError) {
            composer.write(426056039)
            val messageWeight = `AndroidMenu_androidKt$DropdownMenuItem$2`.`MediaBrowserCompat$CustomActionResultReceiver`()
            // Same packing as titleSize, with 14.0f in the low 32 bits.
            val messageSize = `ListItemKt$BaselinesOffsetColumn$1$measure$2`.RemoteActionCompatParcelizer(
                (java.lang.Float.floatToIntBits(14.0f).toLong() and 0xffffffffL) or 0x100000000L
            )
            val dangerColor = EnterpriseColors.Danger.read(composer)
            safeEquals.RemoteActionCompatParcelizer(message,
                entryRemoved.IconCompatParcelizer(`OverScrollConfigurationKt$LocalOverScrollConfiguration$1`.MediaMetadataCompat,
                    `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(8.0f)), dangerColor, messageSize, null,
                messageWeight, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 199728, 0, 65488)
            composer.MediaDescriptionCompat()
        } else {
            composer.write(426056350)
            val messageWeight = `AndroidMenu_androidKt$DropdownMenuItem$2`.read()
            val messageSize = `ListItemKt$BaselinesOffsetColumn$1$measure$2`.RemoteActionCompatParcelizer(
                (java.lang.Float.floatToIntBits(14.0f).toLong() and 0xffffffffL) or 0x100000000L
            )
            safeEquals.RemoteActionCompatParcelizer(message,
                entryRemoved.IconCompatParcelizer(`OverScrollConfigurationKt$LocalOverScrollConfiguration$1`.MediaMetadataCompat,
                    `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(8.0f)), 0L, messageSize, null,
                messageWeight, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 199728, 0, 65492)
            composer.MediaDescriptionCompat()
        }
        // SyncMessage is drawn after the code message whether or not showCodeError is set.
        fragment.SyncMessage(state, composer, 72)
        // These calls close the outer node's groups before invoke returns.
        composer.MediaDescriptionCompat()
        composer.MediaDescriptionCompat()
        composer.MediaMetadataCompat()
        composer.MediaDescriptionCompat()
        composer.MediaDescriptionCompat()
        return writeLongArray.RemoteActionCompatParcelizer
    }
}
