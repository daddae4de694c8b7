package com.evvelix.mlbluetoothsdk.Interfaces;

import android.location.Location;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;

/**
 * Supplies the phone's location for encounters (FindMe). MLLocation is the SDK's own provider.
 */
public interface MLLocationProvider {
    void getLocation(MLCommandCallback<Location> callback);
}
