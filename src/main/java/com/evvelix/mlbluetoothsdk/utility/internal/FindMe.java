/*
 * Fetches the device location through one shared static provider, creating an MLLocation on first
 * use when none has been registered, and hands the callback straight to it.
 */
package com.evvelix.mlbluetoothsdk.utility.internal;

import android.location.Location;

import com.evvelix.mlbluetoothsdk.Interfaces.MLLocationProvider;
import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.utility.Logger;

public class FindMe {

    private static MLLocationProvider locationProvider = null;

    public static void now(MLCommandCallback<Location> locationCallback) {
        try {
            if (locationProvider == null){
                locationProvider = new MLLocation();
            }

            locationProvider.getLocation(locationCallback);

        } catch (NullPointerException npe) {
            Logger.debugException(npe);
            // A NullPointerException is logged and answered with a null result, so the callback
            // still fires.
            locationCallback.result(null, null);
        }
    }

    public static void registerProvider(MLLocationProvider provider) {
        locationProvider = provider;
    }
}
