/*
 * Emits one row of lock details as a two-argument callable: the generic invoke unpacks a composer
 * object and an integer, and the typed invoke drives that composer through a fixed sequence of
 * calls. When the integer test or the composer's own check calls for work, the typed invoke opens
 * numbered groups and creates or reuses a node. It writes four values into that node and emits a
 * label taken from a string resource. A warning line in the Danger color is added only when the
 * state's lock details ask for it, and a final element follows in every case. Otherwise the
 * composer's skip call runs instead.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.ui.unit.LayoutDirection

import com.evvelix.enterprise.vaultenterprise.compose.EnterpriseColors
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel

import o.`AndroidCursorHandle_androidKt$drawCursorHandle$1$1$1`
import o.`BasicTextKt$BasicText$1`
import o.`BorderKt$drawRectBorder$1`
import o.`Clickable_androidKt$isComposeRootInScrollableContainer$1`
import o.`CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`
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
import o.forFloat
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

import kotlin.jvm.internal.Lambda

/**
 * Holds the device-details state for the row. The only field ever read is lockDetails.showWarning,
 * so nothing else in the state changes what is emitted. The 2 passed to Lambda is its arity,
 * matching the two-argument invoke.
 */
internal class AboutLockRowContent(private val state: DeviceDetailsViewModel.DeviceDetailsState) :
    Lambda<Any?>(2),
    addConcreteTypeInternal<Any?, Any?, Any?> {
    /**
     * Entry point for callers holding the generic form. p1 must be a writeSFixed64 and p2 a
     * Number, or the casts fail, and the number is truncated to Int. The result is always the same
     * writeLongArray value, so callers get nothing back from the row itself.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        invoke(
            p1 as writeSFixed64,
            (p2 as Number).toInt(),
        )
        return writeLongArray.RemoteActionCompatParcelizer


    }

    fun invoke(composer: writeSFixed64, i: Int) {
        // The test parses as (i and 11) xor 2. For i = 2 it gives 0, so the body runs only if
        // composer.PlaybackStateCompat() is false. For i = 0 it gives 2 and for i = 3 it gives 1,
        // so in those cases the body runs whatever the composer reports.
        if ((i and 11 xor 2) != 0 || !composer.PlaybackStateCompat()) {
            composer.write(-1989997165)
            val attrs2: `OverScrollConfigurationKt$LocalOverScrollConfiguration$1` = `OverScrollConfigurationKt$LocalOverScrollConfiguration$1`.MediaMetadataCompat as `OverScrollConfigurationKt$LocalOverScrollConfiguration$1`
            val selectableAttrs: setNavigationIcon = setNavigationIcon.`MediaBrowserCompat$CustomActionResultReceiver`
            val valuesAttrs: setNavigationIcon.read = setNavigationIcon.`MediaBrowserCompat$MediaItem`()
            val color: `ForEachGestureKt$awaitAllPointersUp$2`.read = `ForEachGestureKt$awaitAllPointersUp$2`.read_3
            // This value is not used until it is written into the node, as the first of the four
            // values.
            val sizeAndAlignmentFallbackAttrs: `BasicTextKt$BasicText$1` = maxSize.RemoteActionCompatParcelizer(
                valuesAttrs,
                `ForEachGestureKt$awaitAllPointersUp$2`.read.`MediaSessionCompat$ResultReceiverWrapper`(),
                composer
            )
            composer.write(1376089394)
            // Three values are fetched from the composer by key. Each is cast to a fixed type, the
            // second to LayoutDirection, so a value of any other type throws ClassCastException.
            val attrsTag = composer.read(`TextFieldKeyInputKt$textFieldKeyInput$1$1`.IconCompatParcelizer()) as `ElevationOverlayKt$LocalAbsoluteElevation$1`
            val hashKey = composer.read(`TextFieldKeyInputKt$textFieldKeyInput$1$1`.`MediaBrowserCompat$ItemReceiver`()) as LayoutDirection
            val obtainStyledAttributes = composer.read(`TextFieldKeyInputKt$textFieldKeyInput$1$1`.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) as `TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2`
            val composeUiNode: `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer = `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer_3
            val isComposeRootInScrollableContainer: zzak<`CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`> = `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.read()
            val isComposeRootInScrollableContainer2: isPrimitiveFieldSet<`Clickable_androidKt$isComposeRootInScrollableContainer$1`<`CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`>, writeSFixed64, Int, writeLongArray> = `AndroidCursorHandle_androidKt$drawCursorHandle$1$1$1`.write(attrs2)
            // Emit the row's layout node
            if (composer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`() !is writeLazyFieldList<*>) {
                // Fails before any node is started when the composer's applier object is not a
                // writeLazyFieldList.
                throw IllegalStateException("Invalid applier")
            }
            composer.ComplicationDrawable()
            // Exactly one of the two calls runs. When composer.ResultReceiver() is true, the
            // factory obtained above is handed to the composer; otherwise inflateStyle is called.
            if (composer.ResultReceiver()) {
                composer.write(isComposeRootInScrollableContainer)
            } else {
                composer.inflateStyle()
            }
            composer.IconCompatParcelizer()
            forFloat.write(composer, "")
            val composeUiNode1: `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer = `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer_3
            // The four values are written into the current node, each paired with its own setter
            // from the same companion. They must come after the node is created or reused above
            // and before the no-argument composer.write() that follows.
            `HoverableKt$hoverable$2$1`.write(composer, sizeAndAlignmentFallbackAttrs, `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer())
            val composeUiNode2: `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer = `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer_3
            `HoverableKt$hoverable$2$1`.write(composer, attrsTag, `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.write())
            val composeUiNode3: `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer = `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer_3
            `HoverableKt$hoverable$2$1`.write(composer, hashKey, `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
            val composeUiNode4: `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer = `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer_3
            `HoverableKt$hoverable$2$1`.write(composer, obtainStyledAttributes, `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.`MediaBrowserCompat$MediaItem`())
            composer.write()
            forFloat.write(composer, "")
            // Invokes the function obtained from attrs2, passing the composer both wrapped and
            // bare, with 0 as the last argument.
            isComposeRootInScrollableContainer2.invoke(`Clickable_androidKt$isComposeRootInScrollableContainer$1`<`CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`>(composer), composer, 0)
            composer.write(2058660585)
            composer.write(-326682362)
            val uriStringExtractor: missCount = hitCount.read as missCount
            // The label text is looked up as a string resource through the composer, and forFloat
            // checks it before it is passed on.
            val pair: String = `MediaSessionCompat$QueueItem`.IconCompatParcelizer(composer).getString(2132017184)
            forFloat.`MediaBrowserCompat$CustomActionResultReceiver`(pair, "")
            // The modifier for the label is built from attrs2 with 1.0f and true. Every other
            // optional argument is left as zero, null or false.
            safeEquals.RemoteActionCompatParcelizer(pair, uriStringExtractor.write(`OverScrollConfigurationKt$LocalOverScrollConfiguration$1`.MediaMetadataCompat as `OverScrollConfigurationKt$LocalOverScrollConfiguration$1`, 1.0f, true), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65532)
            composer.write(12450453)
            // Warning line, shown only when the flag is set
            if (forFloat.IconCompatParcelizer(state.lockDetails.showWarning, true)) {
                // The warning shares its writeBytes source with the final element, but its text
                // comes from a separate string resource.
                val string: `SizeKt$heightIn_VpY3zN4$$inlined$debugInspectorInfo$1` = `MediaSessionCompat$QueueItem`.`MediaSessionCompat$Token`(writeBytes.CustomActionResultReceiver.RemoteActionCompatParcelizer)
                val string2: String = `MediaSessionCompat$QueueItem`.IconCompatParcelizer(composer).getString(2132017458)
                forFloat.`MediaBrowserCompat$CustomActionResultReceiver`(string2, "")
                // The Danger color is read through the composer and passed in. The modifier
                // alongside it applies 8.0f through FloatingActionButtonKt, with 11 as its last
                // argument.
                val m: Long = EnterpriseColors.Danger.read(composer)
                `BorderKt$drawRectBorder$1`.RemoteActionCompatParcelizer(string, string2, entryRemoved.IconCompatParcelizer(`OverScrollConfigurationKt$LocalOverScrollConfiguration$1`.MediaMetadataCompat as `OverScrollConfigurationKt$LocalOverScrollConfiguration$1`, 0.0f, 0.0f, `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(8.0f), 0.0f, 11), m, composer, 384, 0)
            }
            // Runs whether or not the warning was added, so the warning branch only adds calls and
            // never changes what follows.
            composer.MediaDescriptionCompat()
            // The final element is always emitted, built from the same writeBytes value the
            // warning uses.
            `BorderKt$drawRectBorder$1`.RemoteActionCompatParcelizer(`MediaSessionCompat$QueueItem`.IconCompatParcelizer(writeBytes.CustomActionResultReceiver.RemoteActionCompatParcelizer), null, null, 0L, composer, 48, 12)
            composer.MediaDescriptionCompat()
            composer.MediaDescriptionCompat()
            composer.MediaMetadataCompat()
            composer.MediaDescriptionCompat()
            composer.MediaDescriptionCompat()
        } else {
            // Taken when the test above finds nothing to do. None of the row's calls run here, and
            // the state is never read.
            composer.ComplicationText()
        }
    }
}
