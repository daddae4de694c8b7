/*
 * Two-argument callback that takes composer2 and an int i and either emits the row or, when (i and
 * 0xb) equals 2 and composer2.PlaybackStateCompat() is true, only calls
 * composer2.ComplicationText(). On the emitting path it reads three values from composer2, demands
 * a writeLazyFieldList applier, handles nodeFactory and writes measurePolicy plus the three
 * values, then runs materializerOf. Two safeEquals.RemoteActionCompatParcelizer calls then emit a
 * string resource and the group count taken from state, and `BorderKt$drawRectBorder$1` emits the
 * icon. Both paths return writeLongArray.RemoteActionCompatParcelizer.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.ui.unit.LayoutDirection
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import kotlin.jvm.internal.Lambda
import o.`AndroidCursorHandle_androidKt$drawCursorHandle$1$1$1`
import o.`BasicTextKt$BasicText$1`
import o.`BorderKt$drawRectBorder$1`
import o.`Clickable_androidKt$isComposeRootInScrollableContainer$1`
import o.`CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`
import o.`DrawerKt$Scrim$dismissDrawer$1$1`
import o.`ElevationOverlayKt$LocalAbsoluteElevation$1`
import o.`FloatingActionButtonKt$FloatingActionButton$2`
import o.`ForEachGestureKt$awaitAllPointersUp$2`
import o.`HoverableKt$hoverable$2$1`
import o.`MediaSessionCompat$QueueItem`
import o.`OverScrollConfigurationKt$LocalOverScrollConfiguration$1`
import o.`SizeKt$heightIn_VpY3zN4$$inlined$debugInspectorInfo$1`
import o.`TextFieldKeyInputKt$textFieldKeyInput$1$1`
import o.`TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2`
import o.addConcreteTypeInternal
import o.entryRemoved
import o.hitCount
import o.isPrimitiveFieldSet
import o.maxSize
import o.missCount
import o.safeEquals
import o.setNavigationIcon
import o.writeBytes
import o.writeLazyFieldList
import o.writeLongArray
import o.writeSFixed64
import o.zzak

// Content of the group access row: a label, the number of groups of the lock and an icon.
internal class GroupAccessRowContent(private val state: DeviceDetailsViewModel.DeviceDetailsState) :
    Lambda<writeLongArray>(2), addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> {

    override operator fun invoke(
        composer2: writeSFixed64,
        i: Int,
    ): writeLongArray {
        // The body is skipped only when both hold: (i and 0xb) equals 2 and PlaybackStateCompat()
        // is true. For i = 3, 3 and 0xb is 3 and xor 2 gives 1, so the body runs without asking
        // composer2; for i = 2 the result is 0 and PlaybackStateCompat() decides.
        if ((i and 0xb xor 2) != 0 || !composer2.PlaybackStateCompat()) {
            composer2.write(-1989997165)

            val modifier =
                `OverScrollConfigurationKt$LocalOverScrollConfiguration$1`.MediaMetadataCompat as `OverScrollConfigurationKt$LocalOverScrollConfiguration$1`
            val accessibilityColor: setNavigationIcon.read = setNavigationIcon.`MediaBrowserCompat$MediaItem`()
            // accessibilityColor and the value from `ForEachGestureKt$awaitAllPointersUp$2`.read
            // are combined into measurePolicy, the first of the four values written further down.
            val measurePolicy: `BasicTextKt$BasicText$1` = maxSize.RemoteActionCompatParcelizer(
                accessibilityColor,
                `ForEachGestureKt$awaitAllPointersUp$2`.read.`MediaSessionCompat$ResultReceiverWrapper`(),
                composer2,
            )

            composer2.write(1376089394)
            // Each of the three reads uses a key from `TextFieldKeyInputKt$textFieldKeyInput$1$1`,
            // and each cast throws ClassCastException if composer2.read returns another type.
            val mDensity =
                composer2.read(`TextFieldKeyInputKt$textFieldKeyInput$1$1`.IconCompatParcelizer()) as `ElevationOverlayKt$LocalAbsoluteElevation$1`
            val mLayoutDirection =
                composer2.read(`TextFieldKeyInputKt$textFieldKeyInput$1$1`.`MediaBrowserCompat$ItemReceiver`()) as LayoutDirection
            val mViewConfiguration =
                composer2.read(`TextFieldKeyInputKt$textFieldKeyInput$1$1`.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) as `TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2`
            val nodeFactory: zzak<`CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`> =
                `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.read()
            // materializerOf is built from modifier here, but it is only invoked after
            // composer2.write() further down.
            val materializerOf: isPrimitiveFieldSet<`Clickable_androidKt$isComposeRootInScrollableContainer$1`<`CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`>, writeSFixed64, Int, writeLongArray> =
                `AndroidCursorHandle_androidKt$drawCursorHandle$1$1$1`.write(modifier)
            // Any applier that is not a writeLazyFieldList ends the call with
            // IllegalStateException before composer2 is touched again.
            if (composer2.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`() !is writeLazyFieldList) {
                throw IllegalStateException("Invalid applier")
            }

            composer2.ComplicationDrawable()
            // When ResultReceiver() is true, nodeFactory goes to composer2.write; otherwise
            // inflateStyle() runs and nodeFactory goes unused.
            if (composer2.ResultReceiver()) {
                composer2.write(nodeFactory)
            } else {
                composer2.inflateStyle()
            }

            composer2.IconCompatParcelizer()

            // The four writes pass measurePolicy, mDensity, mLayoutDirection and
            // mViewConfiguration in that order, each with a different member of
            // `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.
            `HoverableKt$hoverable$2$1`.write(
                composer2,
                measurePolicy,
                `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer(),
            )
            `HoverableKt$hoverable$2$1`.write(
                composer2,
                mDensity,
                `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.write(),
            )
            `HoverableKt$hoverable$2$1`.write(
                composer2,
                mLayoutDirection,
                `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.IconCompatParcelizer(),
            )
            `HoverableKt$hoverable$2$1`.write(
                composer2,
                mViewConfiguration,
                `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.`MediaBrowserCompat$MediaItem`(),
            )

            composer2.write()

            materializerOf.invoke(
                `Clickable_androidKt$isComposeRootInScrollableContainer$1`<`CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`>(composer2),
                composer2,
                0,
            )
            composer2.write(2058660585)
            composer2.write(-326682362)

            // columnScope.write(modifier, 1.0f, true) supplies the modifier for this text; the
            // count uses a modifier from entryRemoved instead.
            val columnScope = hitCount.read as missCount
            // The icon's contentDescription reads the same resource 2132017478, so changing that
            // resource changes both.
            val resources: String = `MediaSessionCompat$QueueItem`.IconCompatParcelizer(composer2).getString(2132017478)

            // Unlike the count call below, this call passes no boxedTextAlign and ends with the
            // ints 0, 0, 65532 instead of 48, 0, 65020.
            safeEquals.RemoteActionCompatParcelizer(
                resources,
                columnScope.write(
                    `OverScrollConfigurationKt$LocalOverScrollConfiguration$1`.MediaMetadataCompat as `OverScrollConfigurationKt$LocalOverScrollConfiguration$1`,
                    1.0f,
                    true,
                ),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                null,
                null,
                composer2,
                0,
                0,
                65532,
            )

            val lock: Lock? = state.lockDetails.lock
            // The count is 0 when lock is null or its groups are null; a lock with three groups
            // shows "3".
            val nonNullPagerIndex = lock?.groups?.size ?: 0

            val textAlign = `DrawerKt$Scrim$dismissDrawer$1$1`.RemoteActionCompatParcelizer()
            // Among the float arguments only the fourth is non-zero: 8.0f passed through
            // `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer.
            val countModifier = entryRemoved.IconCompatParcelizer(
                `OverScrollConfigurationKt$LocalOverScrollConfiguration$1`.MediaMetadataCompat as `OverScrollConfigurationKt$LocalOverScrollConfiguration$1`,
                0.0f,
                0.0f,
                `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(8.0f),
                0.0f,
                11,
            )
            val boxedTextAlign: `DrawerKt$Scrim$dismissDrawer$1$1` = `DrawerKt$Scrim$dismissDrawer$1$1`.IconCompatParcelizer(textAlign)
            safeEquals.RemoteActionCompatParcelizer(
                nonNullPagerIndex.toString(),
                countModifier,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                boxedTextAlign,
                0L,
                0,
                false,
                0,
                null,
                null,
                composer2,
                48,
                0,
                65020,
            )

            val description: `SizeKt$heightIn_VpY3zN4$$inlined$debugInspectorInfo$1` =
                `MediaSessionCompat$QueueItem`.IconCompatParcelizer(writeBytes.CustomActionResultReceiver.RemoteActionCompatParcelizer)
            val contentDescription: String = `MediaSessionCompat$QueueItem`.IconCompatParcelizer(composer2).getString(2132017478)

            `BorderKt$drawRectBorder$1`.RemoteActionCompatParcelizer(description, contentDescription, null, 0L, composer2, 0, 12)

            // Four MediaDescriptionCompat calls and one MediaMetadataCompat call close the body in
            // this fixed order; the skip path makes none of them.
            composer2.MediaDescriptionCompat()
            composer2.MediaDescriptionCompat()
            composer2.MediaMetadataCompat()
            composer2.MediaDescriptionCompat()
            composer2.MediaDescriptionCompat()
            return writeLongArray.RemoteActionCompatParcelizer
        }
        // On the skip path nothing is read from state, and ComplicationText() is the only call on
        // composer2.
        composer2.ComplicationText()
        return writeLongArray.RemoteActionCompatParcelizer
    }

}
