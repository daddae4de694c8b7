/*
 * Builds one row of a lock's details for the secondary code at position index, using the lock and
 * the screen state. Unless the composer lets it skip, it sets up a full-width layout node, hands
 * that node a measure policy and three values read from the composer, and then emits the row's
 * content inside it. The content shows the stored code for the slot, or a fallback string when
 * there is none. When the slot is flagged, or its token fails a check, it adds an IconSets-based
 * element and a second label. An edit element is added only when the state grants
 * EditLockSettings.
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
import o.FragmentNavigator
import o.`HoverableKt$hoverable$2$1`
import o.`IntrinsicMeasureBlocks$HorizontalMaxWidth$1$1`
import o.IconSets
import o.LayoutOptions
import o.LayoutPolicies
import o.LayoutScope
import o.`MediaSessionCompat$QueueItem`
import o.NoArgLambda
import o.NodeApplier
import o.`OverScrollConfigurationKt$LocalOverScrollConfiguration$1`
import o.PaddingModifiers
import o.ScopeHolder
import o.TextChecks
import o.`TextFieldKeyInputKt$textFieldKeyInput$1$1`
import o.`TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2`
import o.TextLabel
import o.TwoArgLambda
import o.UiComposer
import o.UnitResult

/**
 * The lock and index pick the slot whose data is read from the lock's per-slot lists; state is
 * consulted only for the permission check.
 */
class SecondaryCodeItemLambda(
    private val lock: Lock,
    private val index: Int, private val state: DeviceDetailsViewModel.DeviceDetailsState
) : Lambda<UnitResult>(2), TwoArgLambda<UiComposer, Int, UnitResult> {

    /**
     * Arity 2 matches the composer and changed-flags pair; the result is the same UnitResult on
     * both paths.
     */
    override fun invoke(
        composer: UiComposer, changed: Int
    ): UnitResult {

        // Kotlin evaluates this as ((changed and 0xb) xor 0x2) == 0, which is true only when the
        // masked bits equal exactly 2. For example, changed = 2 gives 2 and 11 = 2, then 2 xor 2 =
        // 0, so drawing is skipped if the composer also agrees; changed = 3 gives 3 xor 2 = 1, so
        // the row is drawn.
        if (changed and 0xb xor 0x2 == 0 && composer.PlaybackStateCompat()) {
            composer.ComplicationText()
        } else {


            composer.write(-1989997165)

            // The same fillMaxWidth value is used both as the node's content argument and as the
            // base for the code label's scope modifier further down.
            val fillMaxWidth = `OverScrollConfigurationKt$LocalOverScrollConfiguration$1`.MediaMetadataCompat
            val safeTypeCast = LayoutOptions.`MediaBrowserCompat$MediaItem`()
            val measurePolicy = LayoutPolicies.RemoteActionCompatParcelizer(
                safeTypeCast, `ForEachGestureKt$awaitAllPointersUp$2`.read.`MediaSessionCompat$ResultReceiverWrapper`(), composer
            )


            composer.write(1376089394)
            // These three reads are cast directly, so a value of another type raises
            // ClassCastException before any node is emitted.
            val elevation = composer.read(
                `TextFieldKeyInputKt$textFieldKeyInput$1$1`.IconCompatParcelizer()
            ) as `ElevationOverlayKt$LocalAbsoluteElevation$1`
            val layoutDirection = composer.read(
                `TextFieldKeyInputKt$textFieldKeyInput$1$1`.`MediaBrowserCompat$ItemReceiver`()
            ) as LayoutDirection
            val textFieldPressState = composer.read(
                `TextFieldKeyInputKt$textFieldKeyInput$1$1`.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()
            ) as `TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2`
            val nodeFactory: NoArgLambda<`CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`> =
                `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.read()
            val content = `AndroidCursorHandle_androidKt$drawCursorHandle$1$1$1`.write(fillMaxWidth)
            // The node can only be emitted into a NodeApplier; any other applier stops the row
            // with IllegalStateException.
            if (composer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`() !is NodeApplier) {
                throw IllegalStateException("Invalid applier")
            }
            composer.ComplicationDrawable()
            // The node factory is passed to the composer only on the true branch; the other branch
            // does not take it.
            if (composer.ResultReceiver()) {
                composer.write(nodeFactory)
            } else {
                composer.inflateStyle()
            }
            composer.IconCompatParcelizer()
            // Each of the four values read above goes to its own setter from the same holder, so
            // each value must stay paired with its matching setter.
            `HoverableKt$hoverable$2$1`.write(
                composer,
                measurePolicy,
                `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer()
            )
            `HoverableKt$hoverable$2$1`.write(
                composer, elevation, `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.write()
            )
            `HoverableKt$hoverable$2$1`.write(
                composer,
                layoutDirection,
                `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.IconCompatParcelizer()
            )
            `HoverableKt$hoverable$2$1`.write(
                composer,
                textFieldPressState,
                `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.`MediaBrowserCompat$MediaItem`()
            )
            composer.write()
            // The content is invoked with a wrapper around the composer and a changed value of 0.
            content.invoke(
                `Clickable_androidKt$isComposeRootInScrollableContainer$1`(composer), composer, Integer.valueOf(0)
            )
            composer.write(2058660585)
            composer.write(-326682362)
            // This is an unchecked cast, so a holder value that is not a LayoutScope throws
            // ClassCastException here.
            val scope = ScopeHolder.read as LayoutScope

            // A null entry at index means the slot has no stored code, which the next step
            // handles.
            val storedCode =
                FragmentNavigator.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`(lock)[index]
            composer.write(2111467858)
            // When storedCode is null, the fixed string from getString is shown instead, so the
            // label always has text.
            val lockCode = storedCode
                ?: `MediaSessionCompat$QueueItem`.IconCompatParcelizer(composer).getString(2132017735)
            composer.MediaDescriptionCompat()
            TextLabel.RemoteActionCompatParcelizer(
                lockCode,
                scope.write(`OverScrollConfigurationKt$LocalOverScrollConfiguration$1`.MediaMetadataCompat, 1.0f, true),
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
                composer,
                0,
                0,
                65532
            )
            composer.write(2111468040)
            // Shown when flagged for this slot or when a non-blank token exists for it
            val locked2FA = FragmentNavigator.MediaMetadataCompat(lock)[index] || run {
                FragmentNavigator.`MediaSessionCompat$Token`(lock)[index]?.let {
                    TextChecks.write(
                        it
                    )
                }
            } == false
            // This block runs when the slot's flag is true. It also runs when the slot's token is
            // non-null and TextChecks.write returns false. A null token gives null == false, which
            // is false, so only the flag decides in that case.
            if (locked2FA) {
                `BorderKt$drawRectBorder$1`.RemoteActionCompatParcelizer(
                    `MediaSessionCompat$QueueItem`.`MediaBrowserCompat$SearchResultReceiver`(
                        IconSets.CustomActionResultReceiver.RemoteActionCompatParcelizer
                    ),
                    `MediaSessionCompat$QueueItem`.IconCompatParcelizer(
                        composer
                    ).getString(2132017765),
                    null,
                    `IntrinsicMeasureBlocks$HorizontalMaxWidth$1$1`.RemoteActionCompatParcelizer(),
                    composer,
                    3072,
                    4
                )
                // The label falls back to a fixed string when the per-slot value is empty;
                // otherwise that value is shown as is.
                TextLabel.RemoteActionCompatParcelizer(
                    if (FragmentNavigator.RemoteActionCompatParcelizer(
                            lock,
                            index
                        ).isEmpty()
                    ) `MediaSessionCompat$QueueItem`.IconCompatParcelizer(
                        composer
                    ).getString(2132017334) else FragmentNavigator.RemoteActionCompatParcelizer(
                        lock, index
                    ),
                    PaddingModifiers.IconCompatParcelizer(
                        `OverScrollConfigurationKt$LocalOverScrollConfiguration$1`.MediaMetadataCompat,
                        `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(
                            4.0f
                        ), 0.0f, `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(8.0f), 0.0f, 10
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
                    composer,
                    48,
                    0,
                    65532
                )
            }
            composer.MediaDescriptionCompat()


            // The edit element depends only on this permission lookup against state, not on any of
            // the lock data read above.
            val canEditLockSettings =
                DeviceDetailsViewModel.RemoteActionCompatParcelizer.read(state, Permission.EditLockSettings)
            if (canEditLockSettings) {
                `BorderKt$drawRectBorder$1`.RemoteActionCompatParcelizer(
                    `MediaSessionCompat$QueueItem`.IconCompatParcelizer(
                        IconSets.CustomActionResultReceiver.RemoteActionCompatParcelizer
                    ),
                    `MediaSessionCompat$QueueItem`.IconCompatParcelizer(
                        composer
                    ).getString(2132017423),
                    null,
                    0L,
                    composer,
                    0,
                    12,
                )
            }
            // These closing calls run only on the drawing path; the skip branch returns without
            // making any of them.
            composer.MediaDescriptionCompat()
            composer.MediaDescriptionCompat()
            composer.MediaMetadataCompat()
            composer.MediaDescriptionCompat()
            composer.MediaDescriptionCompat()
        }
        return UnitResult.RemoteActionCompatParcelizer
    }
}
