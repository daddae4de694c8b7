package com.evvelix.enterprise.vaultenterprise.wearable.activity;

import f9.o_2;

import r9.l_2;

import s9.k_2;

import state.ScanUiState;

public final class LocationPermissionListener extends k_2 implements l_2 {
    public LocationPermissionListener(MainWearableActivity mainWearableActivity) {
        super(1);
        this.activity = mainWearableActivity;
    }

    @Override
    public final Object invoke(Object bool) {
        boolean granted = (Boolean) bool;
        MainWearableActivity mainWearableActivity = this.activity;
        // Only the status changes. It becomes Ready when granted and NoLocationPermission when
        // denied.
        if (granted) {
            mainWearableActivity.getViewModel().setUiState(ScanUiState.copy(mainWearableActivity.getViewModel().getUiState(), null, ScanUiState.ScanStatus.Ready, false, null, false, false, 61));
        } else {
            mainWearableActivity.getViewModel().setUiState(ScanUiState.copy(mainWearableActivity.getViewModel().getUiState(), null, ScanUiState.ScanStatus.NoLocationPermission, false, null, false, false, 61));
        }
        return o_2.a;
    }

    public final MainWearableActivity activity;
}
