/*
 * Chooses the screen layout from the device's traits. It reads DeviceDetailsState, asks
 * FragmentNavigator.RemoteActionCompatParcelizer whether the traits include
 * HAS_DIRECTIONAL_KEYPAD, and calls computeSizeSInt32ListNoTag.read with one of two sets of
 * wrapped content lambdas. Both sets carry an app bar and an edit-code body built from the same
 * fragment and state; only the keypad set adds DirectionalPadContent.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import com.evvelix.enterprise.vaultenterprise.ble.LockTrait
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import kotlin.jvm.internal.Lambda
import o.`FocusableKt$focusableInNonTouchMode$2$1`
import o.FragmentNavigator
import o.`MediaSessionCompat$QueueItem`
import o.addConcreteTypeInternal
import o.computeSizeSInt32ListNoTag
import o.evictAll
import o.isPrimitiveFieldSet
import o.writeLongArray
import o.writeSFixed64

internal class StateBasedContent(
    private val state: `FocusableKt$focusableInNonTouchMode$2$1`<DeviceDetailsViewModel.DeviceDetailsState>,
    private val fragment: EditCodeFragment
) : Lambda<writeLongArray>(2), addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> {

    override fun invoke(composer: writeSFixed64, changed: Int): writeLongArray {

        // Same gate as in the child lambdas: a masked value of 2 together with a true
        // PlaybackStateCompat() takes the else path.
        if (changed and 11 != 2 || !composer.PlaybackStateCompat()) {
            // Read once here to choose the branch. The child lambdas receive state itself and read
            // it again when they run.
            val deviceDetailsState = state.write()

            // Locks with a directional keypad also get the directional pad section
            if (FragmentNavigator.RemoteActionCompatParcelizer(deviceDetailsState.device.traits, LockTrait.HAS_DIRECTIONAL_KEYPAD)) {

                // The two branches open with different keys, 2086152487 and 2086152847, and the
                // single MediaDescriptionCompat() call after the if closes both.
                composer.write(2086152487)
                // The third and fourth arguments carry the app bar and the directional pad. The
                // else branch passes null in the fourth slot and also differs in the trailing ints
                // (384 instead of 3456, and 131067 instead of 131059).
                computeSizeSInt32ListNoTag.read(
                    null,
                    null,
                    `MediaSessionCompat$QueueItem`.read(
                        composer,
                        -819891900,
                        true,
                        StateAppBarContent(fragment, state)
                    ) as addConcreteTypeInternal<writeSFixed64, Int, writeLongArray>,
                    `MediaSessionCompat$QueueItem`.read(
                        composer,
                        -819888403,
                        true,
                        DirectionalPadContent(fragment)
                    ) as addConcreteTypeInternal<writeSFixed64, Int, writeLongArray>,
                    null, null, 0, false, null, false, null, 0.0f,
                    0L, 0L, 0L, 0L, 0L,
                    `MediaSessionCompat$QueueItem`.read(
                        composer,
                        -819888481,
                        true,
                        EditCodeContentWithAll(fragment, state)
                    ) as isPrimitiveFieldSet<evictAll, writeSFixed64, Int, writeLongArray>,
                    composer,
                    3456,
                    12582912,
                    131059
                )

            } else {
                // Keypadless devices get KeypadlessAppBarContent and KeypadlessEditCodeContent,
                // which call the same fragment methods as StateAppBarContent and
                // EditCodeContentWithAll.
                composer.write(2086152847)
                computeSizeSInt32ListNoTag.read(
                    null,
                    null,
                    `MediaSessionCompat$QueueItem`.read(
                        composer,
                        -819888196,
                        true,
                        KeypadlessAppBarContent(fragment, state)
                    ) as addConcreteTypeInternal<writeSFixed64, Int, writeLongArray>,
                    null, null, null, 0, false, null, false, null, 0.0f,
                    0L, 0L, 0L, 0L, 0L,
                    `MediaSessionCompat$QueueItem`.read(
                        composer,
                        -819888137,
                        true,
                        KeypadlessEditCodeContent(fragment, state)
                    ) as isPrimitiveFieldSet<evictAll, writeSFixed64, Int, writeLongArray>,
                    composer,
                    384,
                    12582912,
                    131067
                )
            }

            // Runs after either branch and closes the composer.write call that branch opened; a
            // return inside a branch would skip it.
            composer.MediaDescriptionCompat()
        } else {
            composer.ComplicationText()
        }
        return writeLongArray.RemoteActionCompatParcelizer
    }

}
