/*
 * Renders a lock row: the lock's display name fills the row's width, and then, if LockCodes
 * reports a primary code, an icon, a localized label and the code text follow. Last comes a second
 * icon, shown only when the view-model state grants Permission.EditLockSettings. The class is a
 * two-argument callable, and its generic invoke forwards a composer and an int of change flags to
 * the typed invoke. Inside, keyed write calls on the composer are balanced by closing calls
 * further down. Each conditional block's closing call sits outside its if, so it runs whether or
 * not the block ran.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.ui.unit.LayoutDirection
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.core.model.enums.Permission
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import kotlin.jvm.internal.Lambda
import o.`AndroidCursorHandle_androidKt$drawCursorHandle$1$1$1`
import o.`BorderKt$drawRectBorder$1`
import o.`Clickable_androidKt$isComposeRootInScrollableContainer$1`
import o.`CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`
import o.`ElevationOverlayKt$LocalAbsoluteElevation$1`
import o.`FloatingActionButtonKt$FloatingActionButton$2`
import o.`ForEachGestureKt$awaitAllPointersUp$2`
import o.`HoverableKt$hoverable$2$1`
import o.`IntrinsicMeasureBlocks$HorizontalMaxWidth$1$1`
import o.LockCodes
import o.`MediaSessionCompat$QueueItem`
import o.`OverScrollConfigurationKt$LocalOverScrollConfiguration$1`
import o.`TextFieldKeyInputKt$textFieldKeyInput$1$1`
import o.`TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2`
import o.addConcreteTypeInternal
import o.entryRemoved
import o.hitCount
import o.maxSize
import o.missCount
import o.safeEquals
import o.setNavigationIcon
import o.writeBytes
import o.writeLazyFieldList
import o.writeLongArray
import o.writeSFixed64

internal class PrimaryCodeRowContent(
    private val lock: Lock,
    private val state: DeviceDetailsViewModel.DeviceDetailsState
) : Lambda<Any?>(2), addConcreteTypeInternal {
    /**
     * Casts p1 to the composer type and p2 to Number, so arguments of other types throw
     * ClassCastException. It returns the same writeLongArray.RemoteActionCompatParcelizer value on
     * every call.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        invoke(p1 as writeSFixed64, (p2 as Number).toInt())
        return writeLongArray.RemoteActionCompatParcelizer
    }

    fun invoke(composer: writeSFixed64, changed: Int) {
        // Nothing changed and the composer may skip this group.
        if ((changed and 11) == 2 && composer.PlaybackStateCompat()) {
            // This early return happens before lock or state is read, so none of the row below is
            // emitted. Example: changed = 2 gives 2 and 11 = 2, which allows the skip. Changed = 0
            // gives 0, which always renders.
            composer.ComplicationText()
            return
        }
        val lock = this.lock
        val state = this.state
        composer.write(-1989997165)
        val modifier = `OverScrollConfigurationKt$LocalOverScrollConfiguration$1`.MediaMetadataCompat as `OverScrollConfigurationKt$LocalOverScrollConfiguration$1`
        val measurePolicy = maxSize.RemoteActionCompatParcelizer(
            setNavigationIcon.`MediaBrowserCompat$MediaItem`(),
            `ForEachGestureKt$awaitAllPointersUp$2`.read.`MediaSessionCompat$ResultReceiverWrapper`(),
            composer
        )
        composer.write(1376089394)
        val density: `ElevationOverlayKt$LocalAbsoluteElevation$1` = composer.read(`TextFieldKeyInputKt$textFieldKeyInput$1$1`.IconCompatParcelizer())
        val layoutDirection: LayoutDirection = composer.read(`TextFieldKeyInputKt$textFieldKeyInput$1$1`.`MediaBrowserCompat$ItemReceiver`())
        val viewConfiguration: `TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2` = composer.read(`TextFieldKeyInputKt$textFieldKeyInput$1$1`.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`())
        val factory = `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.read()
        val content = `AndroidCursorHandle_androidKt$drawCursorHandle$1$1$1`.write(modifier)
        // Rendering stops with IllegalStateException whenever the composer's applier is not a
        // writeLazyFieldList.
        if (composer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`() !is writeLazyFieldList) {
            throw IllegalStateException("Invalid applier")
        }
        composer.ComplicationDrawable()
        // Only the true branch passes factory to the composer. The other branch calls inflateStyle
        // instead, so factory is used on one path only.
        if (composer.ResultReceiver()) {
            composer.write(factory)
        } else {
            composer.inflateStyle()
        }
        composer.IconCompatParcelizer()
        // Each write pairs one value with its own entry from the same provider. A new property
        // needs both a value and a matching entry.
        `HoverableKt$hoverable$2$1`.write(composer, measurePolicy, `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer())
        `HoverableKt$hoverable$2$1`.write(composer, density, `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.write())
        `HoverableKt$hoverable$2$1`.write(composer, layoutDirection, `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
        `HoverableKt$hoverable$2$1`.write(composer, viewConfiguration, `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.`MediaBrowserCompat$MediaItem`())
        composer.write()
        // Content is invoked with a wrapper around the composer and change flags of 0, so it gets
        // no skip hint from this caller.
        content.invoke(`Clickable_androidKt$isComposeRootInScrollableContainer$1`(composer), composer, 0)
        composer.write(2058660585)
        composer.write(-326682362)
        val rowScope = hitCount.read as missCount
        // The title is weighted 1.0f with the flag true through rowScope. It takes the row's
        // remaining width and pushes the icons to the end.
        val title = lock.details.displayName
        // The same composer-based check picks the color in PrimaryDirectionalCodeRowContent, so
        // both places show the code text the same way.
        val textColor = if (`MediaSessionCompat$QueueItem`.RemoteActionCompatParcelizer(composer)) {
            `IntrinsicMeasureBlocks$HorizontalMaxWidth$1$1`.`MediaBrowserCompat$MediaItem`()
        } else {
            `IntrinsicMeasureBlocks$HorizontalMaxWidth$1$1`.write()
        }
        safeEquals.RemoteActionCompatParcelizer(
            title,
            rowScope.write(`OverScrollConfigurationKt$LocalOverScrollConfiguration$1`.MediaMetadataCompat as `OverScrollConfigurationKt$LocalOverScrollConfiguration$1`, 1.0f, true),
            textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65528
        )
        composer.write(-1208847155)
        // LockCodes.primaryCode is called only after hasPrimaryCode succeeds, so a lock without a
        // primary code shows neither the icon nor the code text.
        if (LockCodes.hasPrimaryCode(lock)) {
            val primaryIcon = `MediaSessionCompat$QueueItem`.`MediaBrowserCompat$SearchResultReceiver`(writeBytes.CustomActionResultReceiver.RemoteActionCompatParcelizer)
            val primaryLabel = `MediaSessionCompat$QueueItem`.IconCompatParcelizer(composer).getString(2132017765)
            `BorderKt$drawRectBorder$1`.RemoteActionCompatParcelizer(primaryIcon, primaryLabel, null, `IntrinsicMeasureBlocks$HorizontalMaxWidth$1$1`.RemoteActionCompatParcelizer(), composer, 3072, 4)
            // The code text is spaced by the values 4.0f and 8.0f in the first and third
            // positions, and 0.0f in the other two. It uses default colors rather than textColor.
            safeEquals.RemoteActionCompatParcelizer(
                LockCodes.primaryCode(lock),
                entryRemoved.IconCompatParcelizer(
                    `OverScrollConfigurationKt$LocalOverScrollConfiguration$1`.MediaMetadataCompat as `OverScrollConfigurationKt$LocalOverScrollConfiguration$1`,
                    `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(4.0f), 0.0f,
                    `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(8.0f), 0.0f, 10
                ),
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 48, 0, 65532
            )
        }
        composer.MediaDescriptionCompat()
        // The extra icon is only shown to users who may edit the lock settings.
        if (DeviceDetailsViewModel.hasPermission(state, Permission.EditLockSettings)) {
            // Uses the same source as the primary icon, but through a different QueueItem method.
            val editIcon = `MediaSessionCompat$QueueItem`.IconCompatParcelizer(writeBytes.CustomActionResultReceiver.RemoteActionCompatParcelizer)
            val editLabel = `MediaSessionCompat$QueueItem`.IconCompatParcelizer(composer).getString(2132017423)
            `BorderKt$drawRectBorder$1`.RemoteActionCompatParcelizer(editIcon, editLabel, null, 0L, composer, 0, 12)
        }
        composer.MediaDescriptionCompat()
        composer.MediaDescriptionCompat()
        composer.MediaMetadataCompat()
        composer.MediaDescriptionCompat()
        composer.MediaDescriptionCompat()
    }
}
