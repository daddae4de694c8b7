/*
 * Callback with three arguments that, when it builds, lays out up to two code cards and one
 * optional text line from the held device state. It first uses the changed bits and the composer
 * to decide whether to build at all. If it builds, it reads three values from the composer and
 * requires the composer to give a writeLazyFieldList. It then sets up a node with four values,
 * runs the materializer, and adds each card behind its own trait or permission checks. The state
 * and fragment are only read and passed to the card content lambdas, and every path that does not
 * throw returns the same singleton.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.ui.unit.LayoutDirection

import com.evvelix.enterprise.core.model.enums.Permission
import com.evvelix.enterprise.vaultenterprise.ble.LockTrait
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel

import kotlin.jvm.internal.Lambda

import o.`AndroidCursorHandle_androidKt$drawCursorHandle$1$1$1`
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
import o.`TextFieldKeyInputKt$textFieldKeyInput$1$1`
import o.`TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2`
import o.`Toolbar$SavedState`
import o.`VectorConvertersKt$FloatToVector$2`
import o.entryRemoved
import o.evictAll
import o.isPrimitiveFieldSet
import o.safeEquals
import o.setNavigationIcon
import o.toString
import o.writeLazyFieldList
import o.writeLongArray
import o.writeSFixed64

internal class AccessCodesContentLambda(
    private val state: DeviceDetailsViewModel.DeviceDetailsState,
    private val fragment: AccessCodesFragment,
) : Lambda<writeLongArray>(3), isPrimitiveFieldSet<evictAll, writeSFixed64, Int, writeLongArray> {

    override fun invoke(scope: evictAll, composer: writeSFixed64, changed: Int): writeLongArray {
        // Example: changed = 0x10 gives (0x10 and 0x51) xor 0x10 = 0, so
        // composer.PlaybackStateCompat() decides whether to build; changed = 0x11 gives 0x01,
        // which forces the build whatever the composer returns.
        if (((changed and 0x51) xor 0x10) != 0 || !composer.PlaybackStateCompat()) {
            val alignment = `ForEachGestureKt$awaitAllPointersUp$2`.read.MediaDescriptionCompat()
            // Outer padding of 8 is applied to MediaMetadataCompat, and the materializer below is
            // made from it.
            val paddingValues = entryRemoved.IconCompatParcelizer(
                `OverScrollConfigurationKt$LocalOverScrollConfiguration$1`.MediaMetadataCompat,
                `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(8.0f)
            )
            val deviceDetailsState = state
            val accessCodesFragment = fragment
            composer.write(-1113030915)
            val measurePolicy = `Toolbar$SavedState`.IconCompatParcelizer(setNavigationIcon.`MediaBrowserCompat$SearchResultReceiver`(), alignment, composer)
            composer.write(1376089394)
            // Each of these three reads is cast, so a value of another type from the composer
            // throws ClassCastException.
            val density = composer.read(`TextFieldKeyInputKt$textFieldKeyInput$1$1`.IconCompatParcelizer()) as `ElevationOverlayKt$LocalAbsoluteElevation$1`
            val layoutDirection = composer.read(`TextFieldKeyInputKt$textFieldKeyInput$1$1`.`MediaBrowserCompat$ItemReceiver`()) as LayoutDirection
            val textFieldPressState = composer.read(`TextFieldKeyInputKt$textFieldKeyInput$1$1`.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`()) as `TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2`
            val nodeFactory = `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.read()
            val materializer = `AndroidCursorHandle_androidKt$drawCursorHandle$1$1$1`.write(paddingValues)
            // Only a writeLazyFieldList is accepted here; any other value falls through to the
            // IllegalStateException below.
            if (composer.`MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver`() is writeLazyFieldList) {
                composer.ComplicationDrawable()
                // ResultReceiver() decides whether nodeFactory is written or inflateStyle() is
                // called instead.
                if (composer.ResultReceiver()) {
                    composer.write(nodeFactory)
                } else {
                    composer.inflateStyle()
                }
                composer.IconCompatParcelizer()
                // Each of the four values goes in with its own setter from the same
                // RemoteActionCompatParcelizer object, in this order: measure policy, density,
                // layout direction, then press state.
                `HoverableKt$hoverable$2$1`.write(composer, measurePolicy, `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer())
                `HoverableKt$hoverable$2$1`.write(composer, density, `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.write())
                `HoverableKt$hoverable$2$1`.write(composer, layoutDirection, `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
                `HoverableKt$hoverable$2$1`.write(composer, textFieldPressState, `CoreTextFieldKt$CoreTextField$semanticsModifier$1$1`.RemoteActionCompatParcelizer.`MediaBrowserCompat$MediaItem`())
                composer.write()
                // The materializer runs only after all four values are written and
                // composer.write() is called, and it gets changed bits of 0.
                materializer.invoke(`Clickable_androidKt$isComposeRootInScrollableContainer$1`(composer), composer, 0)
                composer.write(2058660585)
                composer.write(276693625)
                composer.write(-728190778)
                // The primary card needs only ViewPrimaryCode, but the shackle text is nested
                // inside it, so without this permission neither of them appears.
                if (DeviceDetailsViewModel.hasPermission(deviceDetailsState, Permission.ViewPrimaryCode)) {
                    val fillModifier = toString.IconCompatParcelizer(`OverScrollConfigurationKt$LocalOverScrollConfiguration$1`.MediaMetadataCompat)
                    val bottomPadding = `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(8.0f)
                    val topPadding = `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(4.0f)
                    // Card padding values are 0, 4, 0 and 8, with 3.0f as another fixed value. The
                    // content is built from the state and fragment under key -819891683.
                    `VectorConvertersKt$FloatToVector$2`.IconCompatParcelizer(
                        entryRemoved.read(
                            fillModifier,
                            `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(0.0f),
                            topPadding,
                            `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(0.0f),
                            bottomPadding
                        ),
                        null, 0L, 0L, null,
                        `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(3.0f),
                        `MediaSessionCompat$QueueItem`.read(composer, -819891683, true, `AccessCodesFragment$AccessCodesContent$1$2$1$1`(deviceDetailsState, accessCodesFragment)),
                        composer, 1769472, 30
                    )
                    // The shackle text needs both the HAS_REMOVABLE_SHACKLE trait and the
                    // RemoveLockboxShackle permission, and the trait is checked first.
                    if (FragmentNavigator.RemoteActionCompatParcelizer(deviceDetailsState.device.traits, LockTrait.HAS_REMOVABLE_SHACKLE)) {
                        if (DeviceDetailsViewModel.hasPermission(deviceDetailsState, Permission.RemoveLockboxShackle)) {
                            // The font size below puts 1 in the high 32 bits and the bits of 14.0f
                            // in the low 32. The mask keeps sign extension from the Int bits out
                            // of the high word.
                            val string = `MediaSessionCompat$QueueItem`.IconCompatParcelizer(composer).getString(2132017890)
                            // 14 packed as a TextUnit value
                            val fontSize = `ListItemKt$BaselinesOffsetColumn$1$measure$2`.RemoteActionCompatParcelizer(
                                0x100000000L or (java.lang.Float.floatToIntBits(14.0f).toLong() and 0xffffffffL)
                            )
                            // Going by the names, the text gets 8 on the start, end and bottom and
                            // 4 on top.
                            val textBottom = `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(8.0f)
                            val textTop = `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(4.0f)
                            val textStart = `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(8.0f)
                            val textEnd = `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(8.0f)
                            // Only the string, the padded modifier and fontSize change here; every
                            // other argument is a fixed literal.
                            safeEquals.RemoteActionCompatParcelizer(
                                string,
                                entryRemoved.read(`OverScrollConfigurationKt$LocalOverScrollConfiguration$1`.MediaMetadataCompat, textStart, textTop, textEnd, textBottom),
                                0L, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                                composer, 3072, 0, 65524
                            )
                        }
                    }
                }
                // This runs whether or not the primary block did, so the secondary check always
                // starts after the same call.
                composer.MediaDescriptionCompat()
                // The secondary card does not depend on the primary one: it needs
                // HAS_SECONDARY_CODES and ViewSecondaryCode, so a user without ViewPrimaryCode can
                // still see it.
                if (FragmentNavigator.RemoteActionCompatParcelizer(deviceDetailsState.device.traits, LockTrait.HAS_SECONDARY_CODES)) {
                    if (DeviceDetailsViewModel.hasPermission(deviceDetailsState, Permission.ViewSecondaryCode)) {
                        val fillModifier = toString.IconCompatParcelizer(`OverScrollConfigurationKt$LocalOverScrollConfiguration$1`.MediaMetadataCompat)
                        val bottomPadding = `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(8.0f)
                        val topPadding = `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(4.0f)
                        // The padding and other arguments match the primary card; only the key
                        // -819888838 and the content lambda differ.
                        `VectorConvertersKt$FloatToVector$2`.IconCompatParcelizer(
                            entryRemoved.read(
                                fillModifier,
                                `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(0.0f),
                                topPadding,
                                `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(0.0f),
                                bottomPadding
                            ),
                            null, 0L, 0L, null,
                            `FloatingActionButtonKt$FloatingActionButton$2`.RemoteActionCompatParcelizer(3.0f),
                            `MediaSessionCompat$QueueItem`.read(composer, -819888838, true, `AccessCodesFragment$AccessCodesContent$1$2$1$2`(deviceDetailsState, accessCodesFragment)),
                            composer, 1769472, 30
                        )
                    }
                }
                // These trailing calls run on every path that gets past the applier check, after
                // both optional cards.
                composer.MediaDescriptionCompat()
                composer.MediaDescriptionCompat()
                composer.MediaMetadataCompat()
                composer.MediaDescriptionCompat()
                composer.MediaDescriptionCompat()
                return writeLongArray.RemoteActionCompatParcelizer
            }
            // This is reached only when the composer does not give a writeLazyFieldList, and by
            // then the opening keys and the three reads have already gone through the composer.
            throw IllegalStateException("Invalid applier".toString())
        }
        // On the skip path nothing is built, and ComplicationText is the only call made on the
        // composer.
        composer.ComplicationText()
        return writeLongArray.RemoteActionCompatParcelizer
    }
}
