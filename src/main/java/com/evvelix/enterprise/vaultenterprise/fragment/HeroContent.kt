/*
 * Builds a block for a device details screen: an outer column holding a row with an image picked
 * from the lock type, and a row below it with status content. The single invoke method emits every
 * node directly through the composer it receives, and it repeats one sequence for each of the
 * three layouts: open groups, read three values from the composer, check the applier, create or
 * reuse the node, write the measure policy and those values into it, then run the materializer.
 * Data comes from the constructor's state and fragment: the lock's type picks the image, and the
 * lock plus its status pick which status content appears. The group opening and closing calls must
 * stay paired and in order across the whole method.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.ui.unit.LayoutDirection

import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.core.model.enums.LockStatus
import com.evvelix.enterprise.core.model.enums.SKU
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel

import kotlin.jvm.internal.Lambda

import o.`AndroidCursorHandle_androidKt$drawCursorHandle$1$1$1`
import o.`AndroidMenu_androidKt$DropdownMenuItem$2`
import o.`BringRectangleOnScreen_androidKt$bringRectangleOnScreenRequester$2`
import o.`Clickable_androidKt$isComposeRootInScrollableContainer$1`
import o.`CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`
import o.`ElevationOverlayKt$LocalAbsoluteElevation$1`
import o.`FloatingActionButtonKt$FloatingActionButton$2`
import o.`ForEachGestureKt$awaitAllPointersUp$2`
import o.FragmentNavigator
import o.`HoverableKt$hoverable$2$1`
import o.`IntrinsicMeasureBlocks$HorizontalMaxWidth$1$1`
import o.`ListItemKt$BaselinesOffsetColumn$1$measure$2`
import o.`MediaSessionCompat$QueueItem`
import o.`OverScrollConfigurationKt$LocalOverScrollConfiguration$1`
import o.`TextFieldKeyInputKt$textFieldKeyInput$1$1`
import o.`TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2`
import o.`Toolbar$SavedState`
import o.addConcreteTypeInternal
import o.entryRemoved
import o.maxSize
import o.safeEquals
import o.setDividerDrawable
import o.setNavigationIcon
import o.toString
import o.writeLazyFieldList
import o.writeLongArray
import o.writeSFixed64

/**
 * A two-argument function object that takes the composer and an int flags value. It holds only
 * vals, so each call rebuilds its output from modifier, fragment and state as they stand at that
 * moment.
 */
internal class HeroContent(
    private val modifier: `OverScrollConfigurationKt$LocalOverScrollConfiguration$1`,
    private val fragment: DetailsCardStyleFragment,
    private val state: DeviceDetailsViewModel.DeviceDetailsState
) : Lambda<writeLongArray>(2), addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> {
    override fun invoke(composer: writeSFixed64, i: Int): writeLongArray {
        // This is the early exit. When the bits of i under mask 11 equal 2 and
        // composer.PlaybackStateCompat() returns true, it calls ComplicationText and returns
        // without emitting anything. For example, i = 2 gives 2 and 11 = 2, and 2 xor 2 = 0, so
        // the exit is taken if the composer agrees. i = 3 gives 3, and 3 xor 2 = 1, so the full
        // body runs.
        if (((i and 11) xor 2) == 0 && composer.PlaybackStateCompat()) {
            composer.ComplicationText()
            return writeLongArray.RemoteActionCompatParcelizer
        }
        // Applies the four values 16, 4, 16 and 16 to the caller's modifier. The result only
        // reaches the outer column, through its materializer. The inner rows build their modifiers
        // separately.
        val paddedModifier = entryRemoved.read(
            modifier,
            `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(16.0f),
            `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(
                4.0f
            ),
            `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(
                16.0f
            ),
            `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(
                16.0f
            )
        )

        // Outer column holding the image row and the status row
        val arrangement = `ForEachGestureKt$awaitAllPointersUp$2`.read.`MediaBrowserCompat$MediaItem`()
        val alignment = setNavigationIcon.`MediaBrowserCompat$MediaItem`()
        composer.write(-1989997165)
        // The outer column's measure policy combines the alignment and arrangement read just
        // above. The composer is passed in, so this call takes part in the same group structure.
        val measurePolicy = maxSize.RemoteActionCompatParcelizer(alignment, arrangement, composer)
        composer.write(1376089394)
        // These three values are read from the composer with nullable casts, so a missing value
        // reaches the matching write below as null rather than failing here.
        val density = composer.read(`TextFieldKeyInputKt$textFieldKeyInput$1$1`.IconCompatParcelizer()) as `ElevationOverlayKt$LocalAbsoluteElevation$1`?
        val layoutDirection = composer.read(`TextFieldKeyInputKt$textFieldKeyInput$1$1`.`MediaBrowserCompat$ItemReceiver`()) as LayoutDirection?
        val viewConfiguration = composer.read(`TextFieldKeyInputKt$textFieldKeyInput$1$1`.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) as `TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2`?
        val nodeFactory = `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.read()
        val materializer = `AndroidCursorHandle_androidKt$drawCursorHandle$1$1$1`.write(paddedModifier)
        // The applier type is checked before any node is created. A composer whose applier is not
        // writeLazyFieldList stops the whole block with IllegalStateException, before any node
        // work happens.
        if (composer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`() !is writeLazyFieldList) {
            throw IllegalStateException("Invalid applier")
        }
        composer.ComplicationDrawable()
        // ResultReceiver() chooses the node path. When it is true, a new node is made from
        // nodeFactory; otherwise inflateStyle() is called instead. The four writes that follow run
        // on both paths.
        if (composer.ResultReceiver()) {
            composer.write(nodeFactory)
        } else {
            composer.inflateStyle()
        }
        composer.IconCompatParcelizer()
        // Each write pairs a value with a setter taken from the same factory object: measure
        // policy first, then the three values read from the composer. They run only after the node
        // step above, because they target that node.
        `HoverableKt$hoverable$2$1`.write(composer, measurePolicy,
            `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer())
        `HoverableKt$hoverable$2$1`.write(composer, density,
            `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.write())
        `HoverableKt$hoverable$2$1`.write(composer, layoutDirection,
            `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
        `HoverableKt$hoverable$2$1`.write(composer, viewConfiguration,
            `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.`MediaBrowserCompat$MediaItem`())
        composer.write()
        // The materializer runs only after the node holds its policy and values. It gets a wrapper
        // around the composer, the composer itself, and 0.
        materializer.invoke(`Clickable_androidKt$isComposeRootInScrollableContainer$1`(composer), composer, 0)
        composer.write(2058660585)
        composer.write(-326682362)

        // Row showing the image of the lock type
        composer.write(-1113030915)
        // The image row follows the same sequence as the outer column. Its measure policy pairs an
        // alignment with a different arrangement, and it uses the plain base value at 111 with no
        // padding added.
        val rowMeasurePolicy = `Toolbar$SavedState`.IconCompatParcelizer(
            setNavigationIcon.`MediaBrowserCompat$SearchResultReceiver`(),
            `ForEachGestureKt$awaitAllPointersUp$2`.read.`MediaSessionCompat$QueueItem`(),
            composer
        )
        composer.write(1376089394)
        val density2 = composer.read(`TextFieldKeyInputKt$textFieldKeyInput$1$1`.IconCompatParcelizer()) as `ElevationOverlayKt$LocalAbsoluteElevation$1`?
        val layoutDirection2 = composer.read(`TextFieldKeyInputKt$textFieldKeyInput$1$1`.`MediaBrowserCompat$ItemReceiver`()) as LayoutDirection?
        val viewConfiguration2 = composer.read(`TextFieldKeyInputKt$textFieldKeyInput$1$1`.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) as `TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2`?
        val nodeFactory2 = `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.read()
        val materializer2 = `AndroidCursorHandle_androidKt$drawCursorHandle$1$1$1`.write(
            `OverScrollConfigurationKt$LocalOverScrollConfiguration$1`.MediaMetadataCompat
        )
        if (composer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`() !is writeLazyFieldList) {
            throw IllegalStateException("Invalid applier")
        }
        composer.ComplicationDrawable()
        if (composer.ResultReceiver()) {
            composer.write(nodeFactory2)
        } else {
            composer.inflateStyle()
        }
        composer.IconCompatParcelizer()
        `HoverableKt$hoverable$2$1`.write(composer, rowMeasurePolicy,
            `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer())
        `HoverableKt$hoverable$2$1`.write(composer, density2,
            `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.write())
        `HoverableKt$hoverable$2$1`.write(composer, layoutDirection2,
            `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
        `HoverableKt$hoverable$2$1`.write(composer, viewConfiguration2,
            `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.`MediaBrowserCompat$MediaItem`())
        composer.write()
        materializer2.invoke(`Clickable_androidKt$isComposeRootInScrollableContainer$1`(composer), composer, 0)
        composer.write(2058660585)
        composer.write(276693625)
        val contentScale = `BringRectangleOnScreen_androidKt$bringRectangleOnScreenRequester$2`.IconCompatParcelizer.read()
        // A missing lock passes a null lock type to bitmapForLockType, and the fragment then
        // decides which image to return.
        val lock: Lock? = state.device.lock
        // The image's modifier is built by chaining three values onto the base value: 8 through
        // entryRemoved, then 60, then 84, applied in that order. The null arguments and the fixed
        // ints 25016 and 104 are passed as given.
        setDividerDrawable.write(
            fragment.bitmapForLockType(lock?.lockType, composer, 64, 0),
            null,
            toString.IconCompatParcelizer(
                toString.`MediaBrowserCompat$CustomActionResultReceiver`(
                    entryRemoved.IconCompatParcelizer(
                        `OverScrollConfigurationKt$LocalOverScrollConfiguration$1`.MediaMetadataCompat,
                        `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(8.0f)
                    ),
                    `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(60.0f)
                ),
                `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(84.0f)
            ),
            null,
            contentScale,
            0.0f,
            null,
            composer,
            25016,
            104
        )
        // These five calls close the image row and its content in reverse order of opening.
        // MediaMetadataCompat pairs with the earlier ComplicationDrawable, and each
        // MediaDescriptionCompat pairs with a write(Int). Adding or removing an opening step means
        // changing this list too.
        composer.MediaDescriptionCompat()
        composer.MediaDescriptionCompat()
        composer.MediaMetadataCompat()
        composer.MediaDescriptionCompat()
        composer.MediaDescriptionCompat()

        // Row showing the lock details or the status text
        val statusArrangement = `ForEachGestureKt$awaitAllPointersUp$2`.read.`MediaSessionCompat$QueueItem`()
        // The status row's modifier puts 8 into the first slot and passes three zeros. The final
        // 14 is passed unchanged with them.
        val statusModifier = entryRemoved.IconCompatParcelizer(
            `OverScrollConfigurationKt$LocalOverScrollConfiguration$1`.MediaMetadataCompat,
            `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(8.0f),
            0.0f,
            0.0f,
            0.0f,
            14
        )
        composer.write(-1113030915)
        val statusMeasurePolicy = `Toolbar$SavedState`.IconCompatParcelizer(
            setNavigationIcon.`MediaBrowserCompat$SearchResultReceiver`(),
            statusArrangement,
            composer
        )
        composer.write(1376089394)
        val density3 = composer.read(`TextFieldKeyInputKt$textFieldKeyInput$1$1`.IconCompatParcelizer()) as `ElevationOverlayKt$LocalAbsoluteElevation$1`?
        val layoutDirection3 = composer.read(`TextFieldKeyInputKt$textFieldKeyInput$1$1`.`MediaBrowserCompat$ItemReceiver`()) as LayoutDirection?
        val viewConfiguration3 = composer.read(`TextFieldKeyInputKt$textFieldKeyInput$1$1`.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) as `TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2`?
        val nodeFactory3 = `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.read()
        val materializer3 = `AndroidCursorHandle_androidKt$drawCursorHandle$1$1$1`.write(statusModifier)
        if (composer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`() !is writeLazyFieldList) {
            throw IllegalStateException("Invalid applier")
        }
        composer.ComplicationDrawable()
        if (composer.ResultReceiver()) {
            composer.write(nodeFactory3)
        } else {
            composer.inflateStyle()
        }
        composer.IconCompatParcelizer()
        `HoverableKt$hoverable$2$1`.write(composer, statusMeasurePolicy,
            `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer())
        `HoverableKt$hoverable$2$1`.write(composer, density3,
            `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.write())
        `HoverableKt$hoverable$2$1`.write(composer, layoutDirection3,
            `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
        `HoverableKt$hoverable$2$1`.write(composer, viewConfiguration3,
            `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.`MediaBrowserCompat$MediaItem`())
        composer.write()
        materializer3.invoke(`Clickable_androidKt$isComposeRootInScrollableContainer$1`(composer), composer, 0)
        composer.write(2058660585)
        composer.write(276693625)
        // Exactly one of three branches runs. The first runs when FragmentNavigator accepts the
        // lock; otherwise a MECHANICAL_LOCK type gets a fixed text; any other case, including a
        // null lock, shows nothing. Each branch opens its own group and closes it before leaving,
        // so the closing calls after the branches stay the same in every case.
        if (FragmentNavigator.MediaDescriptionCompat(state.device.lock)) {
            composer.write(-863869970)
            val detailsLock: Lock? = state.device.lock
            val status: LockStatus? = state.device.lock?.deviceInfo?.status
            // Maps the lock status onto the string resource of its text
            val statusIndex = if (status == null) -1
                else DeviceDetailsViewModel.DeviceDetailsState.read.`$SwitchMap$com$evvelix$enterprise$core$model$enums$LockStatus`[status.ordinal]
            // A null status gives -1, which falls to else. Otherwise the index comes from the
            // switch map at status.ordinal. For example, an index of 8 shares its resource with 3,
            // and 10 shares its resource with 9. Any index not listed, such as 1, uses the else
            // resource.
            val statusTextRes = when (statusIndex) {
                2 -> 2132017228
                3, 8 -> 2132017840
                4 -> 2132017843
                5 -> 2132017596
                6, 7 -> 2132017841
                9, 10 -> 2132017845
                else -> 2132017842
            }
            // The chosen resource id goes to the fragment as an int, together with the lock
            // itself, which may be null.
            fragment.KmsLockDetails(detailsLock, statusTextRes, composer, 520)
            composer.MediaDescriptionCompat()
        } else if (state.device.lock?.lockType == SKU.MECHANICAL_LOCK) {
            composer.write(-863869825)
            // The text is looked up on each pass from the object returned for this composer, so it
            // follows that object's current resources.
            val string = `MediaSessionCompat$QueueItem`.IconCompatParcelizer(composer).getString(2132017657)
            // Packs the value 20.0f into one long: the high 32 bits hold 1 and the low 32 bits
            // hold the float's bits. 20.0f has bits 0x41A00000, so the long is 0x141A00000.
            val fontSize = `ListItemKt$BaselinesOffsetColumn$1$measure$2`.RemoteActionCompatParcelizer(
                0x100000000L or (20.0f.toBits().toLong() and 0xffffffffL)
            )
            val color = `IntrinsicMeasureBlocks$HorizontalMaxWidth$1$1`.`MediaBrowserCompat$MediaItem`()
            safeEquals.RemoteActionCompatParcelizer(
                string,
                null,
                color,
                fontSize,
                null,
                `AndroidMenu_androidKt$DropdownMenuItem$2`.`MediaBrowserCompat$CustomActionResultReceiver`(),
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
                composer,
                200064,
                0,
                65490
            )
            composer.MediaDescriptionCompat()
        } else {
            // The empty branch still opens and closes a group, so all three branches leave the
            // composer at the same depth.
            composer.write(-863869560)
            composer.MediaDescriptionCompat()
        }
        // These five calls close the status row in reverse order of its opening steps. The middle
        // MediaMetadataCompat matches that row's ComplicationDrawable.
        composer.MediaDescriptionCompat()
        composer.MediaDescriptionCompat()
        composer.MediaMetadataCompat()
        composer.MediaDescriptionCompat()
        composer.MediaDescriptionCompat()
        // These five calls close the outer column opened at the top of the method. The last one
        // matches write(-1989997165).
        composer.MediaDescriptionCompat()
        composer.MediaDescriptionCompat()
        composer.MediaMetadataCompat()
        composer.MediaDescriptionCompat()
        composer.MediaDescriptionCompat()
        // Both exits return the same writeLongArray.RemoteActionCompatParcelizer value. All output
        // goes through the composer, not through the return value.
        return writeLongArray.RemoteActionCompatParcelizer
    }
}
