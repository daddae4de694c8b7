/*
 * Creates a getPreviousBackStackEntry from byte 0 and, before returning it, applies a camera
 * position centred on latLng. The map reference and the fallback are used inside a block
 * synchronized on `MediaBrowserCompat$CustomActionResultReceiver`.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import kotlin.jvm.internal.Lambda
import o.getPreviousBackStackEntry
import o.zzak

class MapCameraPositionStateInit(private val latLng: LatLng) :
        Lambda<getPreviousBackStackEntry>(0), zzak<getPreviousBackStackEntry> {

    override fun invoke(): getPreviousBackStackEntry {
        return getPreviousBackStackEntry(0.toByte()).apply {
            // The zoom is fixed at 14f; only the centre comes from the constructor's latLng.
            val initPosition = CameraPosition.fromLatLngZoom(latLng, 14f)
            // Moves the attached map, or hands the position on when no map is attached yet.
            synchronized(`MediaBrowserCompat$CustomActionResultReceiver`) {
                // The map is read once into a local, so the null check and moveCamera act on the
                // same reference.
                val googleMap: GoogleMap? = RemoteActionCompatParcelizer
                if (googleMap == null) {
                    `MediaBrowserCompat$ItemReceiver`.write(initPosition)
                } else {
                    googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(initPosition))
                }
            }
        }
    }
}
