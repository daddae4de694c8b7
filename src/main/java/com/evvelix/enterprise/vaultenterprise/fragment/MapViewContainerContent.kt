/*
 * Two-argument callback that, unless (i and 0xb) equals 2 and composer2.PlaybackStateCompat() is
 * true, passes latLng, markerText and composer2 to
 * `updateBackStackLifecycle$navigation_runtime_release`.write together with two ints derived from
 * size. Otherwise it only calls composer2.ComplicationText(). Both paths return
 * writeLongArray.RemoteActionCompatParcelizer.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import com.google.android.gms.maps.model.LatLng
import kotlin.jvm.internal.Lambda
import o.addConcreteTypeInternal
import o.`updateBackStackLifecycle$navigation_runtime_release`
import o.writeLongArray
import o.writeSFixed64

internal class MapViewContainerContent(
        private val latLng: LatLng,
        private val markerText: String,
        private val size: Int,
) : Lambda<writeLongArray>(2), addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> {

    override operator fun invoke(composer2: writeSFixed64, i: Int): writeLongArray {
        if ((i and 0xb xor 2) != 0 || !composer2.PlaybackStateCompat()) {
            // markerText fills two argument slots. The ints come from size: for size = 128, 128
            // shl 18 and 0xe000000 or 8 gives 0x2000008, and 128 shr 6 and 0xe gives 2.
            `updateBackStackLifecycle$navigation_runtime_release`.write(
                    latLng,
                    0.0f,
                    0L,
                    false,
                    false,
                    null,
                    0L,
                    0.0f,
                    markerText,
                    null,
                    markerText,
                    false,
                    0.0f,
                    null,
                    null,
                    null,
                    null,
                    null,
                    composer2,
                    size shl 18 and 0xe000000 or 8,
                    size shr 6 and 0xe,
                    260862,
            )
        } else {
            // On the skip path nothing is passed on, and ComplicationText() is the only call on
            // composer2.
            composer2.ComplicationText()
        }
        return writeLongArray.RemoteActionCompatParcelizer
    }
}
