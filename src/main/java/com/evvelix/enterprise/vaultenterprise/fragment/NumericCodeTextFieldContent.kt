/*
 * Builds and emits one text field for entering a numeric code. It assembles a focus-linked
 * modifier, the current text value, colors, keyboard options and actions, a label and a trailing
 * icon, then passes them all to mergeUnknownFields.RemoteActionCompatParcelizer. The captured
 * textState feeds the displayed value. It is also passed to NumericCodeTextFieldValueChange and
 * NumericCodeTextFieldAction, the handlers for edits and for the trailing icon. focusManager
 * reaches only the done action, and maxChars reaches only the value-change handler.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import com.evvelix.enterprise.vaultenterprise.compose.EnterpriseColors
import kotlin.jvm.internal.Lambda
import o.`ButtonKt$Button$2`
import o.`ClickableKt$combinedClickable$4$gesture$1`
import o.`ComposableSingletons$ScaffoldKt$lambda_2$1`
import o.`DefaultButtonElevation$elevation$2`
import o.`InfiniteTransition$run$1`
import o.`IntrinsicMeasureBlocks$HorizontalMaxWidth$1$1`
import o.`MediaSessionCompat$QueueItem`
import o.`OverScrollConfigurationKt$LocalOverScrollConfiguration$1`
import o.`TapGestureDetectorKt$awaitFirstDownOnPass$1`
import o.`TapGestureDetectorKt$detectTapGestures$2$1$1`
import o.`TapGestureDetectorKt$detectTapGestures$2$1$1$2`
import o.`VectorConvertersKt$IntToVector$1`
import o.addConcreteTypeInternal
import o.getKeyInfo
import o.mergeUnknownFields
import o.proto2UnknownFieldSetSchema
import o.proto3UnknownFieldSetSchema
import o.toString
import o.writeLongArray
import o.writeSFixed64
import o.zzai

internal class NumericCodeTextFieldContent(
    private val focusRequester: `TapGestureDetectorKt$detectTapGestures$2$1$1$2`,
    private val textState: `ClickableKt$combinedClickable$4$gesture$1`<`DefaultButtonElevation$elevation$2`>,
    private val focusManager: `TapGestureDetectorKt$awaitFirstDownOnPass$1`,
    private val fragment: EditCodeFragment,
    private val maxChars: Int
) : Lambda<writeLongArray>(2), addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> {
    override fun invoke(composer: writeSFixed64, changed: Int): writeLongArray {
        // Only skip when the inputs are unchanged and the composer allows skipping
        if (changed and 11 != 2 || !composer.PlaybackStateCompat()) {
            // Ties focusRequester into the field's modifier through the two nested calls.
            val modifier = toString.IconCompatParcelizer(
                `TapGestureDetectorKt$detectTapGestures$2$1$1`.`MediaBrowserCompat$CustomActionResultReceiver`(
                    `OverScrollConfigurationKt$LocalOverScrollConfiguration$1`.MediaMetadataCompat,
                    focusRequester
                )
            )
            // textState is read on each invocation, so the field shows the value held at that
            // moment.
            val value = textState.write()
            val backgroundColor = `IntrinsicMeasureBlocks$HorizontalMaxWidth$1$1`.read()
            val indicatorColor = EnterpriseColors.primary(composer)
            // A second primary() call supplies the base color for the disabled indicator, which is
            // combined below with disabledAlpha.
            val disabledIndicatorBase = EnterpriseColors.primary(composer)
            // This write and the MediaDescriptionCompat() call below are made as a pair around the
            // disabledAlpha call; keep them together if that call moves.
            composer.write(-651892877)
            val disabledAlpha = `VectorConvertersKt$IntToVector$1`.`MediaBrowserCompat$CustomActionResultReceiver`(0.38f, 0.38f, composer)
            composer.MediaDescriptionCompat()
            // Only backgroundColor, indicatorColor and the derived disabled indicator color are
            // set; every other color slot gets 0L.
            val colors: proto3UnknownFieldSetSchema = proto2UnknownFieldSetSchema.`MediaBrowserCompat$CustomActionResultReceiver`(
                0L, backgroundColor, 0L, 0L, 0L, 0L, 0L, 0L, indicatorColor,
                `IntrinsicMeasureBlocks$HorizontalMaxWidth$1$1`.read(disabledIndicatorBase, disabledAlpha),
                composer, 1998843
            )
            val imeAction = `ButtonKt$Button$2`.IconCompatParcelizer()
            val keyboardType = `ComposableSingletons$ScaffoldKt$lambda_2$1`.RemoteActionCompatParcelizer()
            val keyboardOptions = `InfiniteTransition$run$1`(0, false, keyboardType, imeAction, 3)
            // Only the first action slot is set, to NumericCodeTextFieldDoneAction, which receives
            // focusManager and fragment; the other five slots are null.
            val keyboardActions = getKeyInfo(
                NumericCodeTextFieldDoneAction(focusManager, fragment),
                null, null, null, null, null, 62
            )
            // maxChars reaches the field only through this handler, together with textState and
            // fragment.
            val onValueChange: zzai<`DefaultButtonElevation$elevation$2`, writeLongArray> =
                NumericCodeTextFieldValueChange(maxChars, textState, fragment)
            val label: addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> =
                `ComposableSingletons$EditCodeFragmentKt`.INSTANCE.`getLambda_7$app_release`()
            // Wrapped under its own key, -819916017, and then cast; a result of any other type
            // throws ClassCastException.
            val trailingIcon = `MediaSessionCompat$QueueItem`.read(
                composer, -819916017, true, NumericCodeTextFieldAction(textState, fragment)
            ) as addConcreteTypeInternal<writeSFixed64, Int, writeLongArray>
            // Receives every piece built above by position, so value, label, trailingIcon,
            // keyboardOptions, keyboardActions and colors must keep their argument slots.
            mergeUnknownFields.RemoteActionCompatParcelizer(
                value, onValueChange, modifier, false, false, null, null, label, null,
                trailingIcon, false, null, keyboardOptions, keyboardActions, false, 0, null, null, colors,
                composer, 817889280, 0, 249208
            )
        } else {
            composer.ComplicationText()
        }
        return writeLongArray.RemoteActionCompatParcelizer
    }
}
