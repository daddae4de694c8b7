/*
 * Maps a location permission result to the scan status: a grant sets Ready and a denial sets
 * NoLocationPermission, each written back as a copy of the view model's current state.
 */
package com.evvelix.enterprise.vaultenterprise.wearable.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import state.ScanUiState;

public final class LocationPermissionListener extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public LocationPermissionListener(MainWearableActivity mainWearableActivity) {
        super(1);
        this.activity = mainWearableActivity;
    }

    @Override
    public final Unit invoke(Boolean bool) {
        // Unboxing throws NullPointerException if a null result is passed.
        boolean granted = (Boolean) bool;
        MainWearableActivity mainWearableActivity = this.activity;
        if (granted) {
            mainWearableActivity.getViewModel().updateState(ScanUiState.copy(mainWearableActivity.getViewModel().currentState(), null, ScanUiState.ScanStatus.Ready, false, null, false, false, 61));
        } else {
            mainWearableActivity.getViewModel().updateState(ScanUiState.copy(mainWearableActivity.getViewModel().currentState(), null, ScanUiState.ScanStatus.NoLocationPermission, false, null, false, false, 61));
        }
        return Unit.INSTANCE;
    }

    public final MainWearableActivity activity;
}
