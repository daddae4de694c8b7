/*
 * Runs one pass of a coroutine lambda that checks location providers, the Bluetooth adapter and
 * the current scan state, then either arms scanning or reports why it cannot. When every condition
 * holds, it sets the view model state to Ready and hands the activity's SDK and scanner delegate
 * to the view model. Otherwise the first failing check decides the outcome: a missing adapter sets
 * NoBluetoothService, location off stops any running scan and opens location settings, and a state
 * that is not Ready is only logged. The body has no suspension points, so each invocation finishes
 * in one call.
 */
package com.evvelix.enterprise.vaultenterprise.wearable.activity;

import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.location.LocationManager;

import com.evvelix.mlbluetoothsdk.MLBluetoothSDK;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.Scanner;

import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import logging.AppLogger;

import state.ScanUiState;

import viewmodel.WearState;

@DebugMetadata(c = "com.evvelix.enterprise.vaultenterprise.wearable.activity.MainWearableActivity$onCreate$1$1", f = "MainWearableActivity.kt", l = {}, m = "invokeSuspend")
public final class LocationBluetoothSync extends SuspendLambda implements Function2<Object, Object, Object> {
    // Keeps the activity and the observed scan state so that create can rebuild an identical
    // lambda for each run.
    public LocationBluetoothSync(MainWearableActivity mainWearableActivity, State<ScanUiState> stateHolder, Continuation<? super LocationBluetoothSync> continuation) {
        super(2, (Continuation) continuation);
        this.activity = mainWearableActivity;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start gets a fresh instance sharing the same activity and state holder; the
        // incoming value is ignored.
        return (Continuation<Unit>) (Continuation) new LocationBluetoothSync(this.activity, this.stateHolder, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Builds a new instance through create and runs its body right away with Unit, returning
        // Unit when it finishes.
        return ((LocationBluetoothSync) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MainWearableActivity mainWearableActivity = this.activity;
        LocationManager locationManager = mainWearableActivity.locationManager;
        // Location counts as on if either provider is enabled; for example, with gps off and
        // network on, locationEnabled stays 1.
        boolean gpsEnabled = locationManager.isProviderEnabled("gps");
        int locationEnabled = 1;
        if (!gpsEnabled) {
            LocationManager locationManager2 = mainWearableActivity.locationManager;
            if (!locationManager2.isProviderEnabled("network")) {
                locationEnabled = 0;
            }
        }
        BluetoothManager bluetoothManager = mainWearableActivity.bluetoothManager;
        // A null adapter means the device has no Bluetooth, which outranks every other failure
        // below.
        final boolean hasBluetooth = bluetoothManager.getAdapter() != null;
        // Ready here acts as the permission gate: the else branch at the end logs a missing
        // Bluetooth permission when this is false.
        final boolean isReady = this.stateHolder.getValue().connectionState == ScanUiState.ScanStatus.Ready;
        // If scanEnabled is false while the other three checks pass, none of the later branches
        // match and the call returns without changing anything.
        if (this.stateHolder.getValue().scanEnabled && hasBluetooth && isReady && locationEnabled != 0) {
            ScanUiState currentState = mainWearableActivity.getViewModel().currentState();
            ScanUiState.ScanStatus scanStatus = ScanUiState.ScanStatus.Ready;
            // Rewrites the view model state from a copy of its current value with Ready as the
            // status.
            mainWearableActivity.getViewModel().updateState(ScanUiState.copy(currentState, null, scanStatus, false, null, false, false, 61));
            MLBluetoothSDK currentSdk = mainWearableActivity.getViewModel().sdk;
            Scanner scanner;
            // Attach the SDK and its scanner delegate unless a scan is already running
            if (currentSdk == null || (scanner = currentSdk.scanner) == null || !scanner.isScanning) {
                WearState viewModel = mainWearableActivity.getViewModel();
                MLBluetoothSDK sdk = mainWearableActivity.bluetoothSdk;
                viewModel.sdk = sdk;
                sdk.setLockScannerDelegate(viewModel.scannerDelegate);
            }
            return Unit.INSTANCE;
        }
        // The branches are checked in order, so with no adapter and location off only
        // NoBluetoothService is reported.
        if (!hasBluetooth) {
            mainWearableActivity.getViewModel().updateState(ScanUiState.copy(mainWearableActivity.getViewModel().currentState(), null, ScanUiState.ScanStatus.NoBluetoothService, false, null, false, false, 61));
        } else if (locationEnabled == 0) {
            // A running scan is stopped through the SDK singleton, not through the view model's
            // reference, before the user is sent to settings.
            MLBluetoothSDK scanningSdk = mainWearableActivity.getViewModel().sdk;
            if (scanningSdk != null) {
                Scanner activeScanner = scanningSdk.scanner;
                if (activeScanner != null && activeScanner.isScanning) {
                    MLBluetoothSDK instance = MLBluetoothSDK.getInstance();
                    if (instance != null) {
                        instance.stopScanning();
                    }
                }
            }
            Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            // The settings screen opens only if some activity resolves the intent; otherwise the
            // state stays unchanged.
            if (intent.resolveActivity(mainWearableActivity.getPackageManager()) != null) {
                mainWearableActivity.startActivityForResult(intent, 0);
            }
        } else if (!isReady) {
            AppLogger.log("WearLocksActivity", "No BT Permission");
        }
        return Unit.INSTANCE;
    }

    public final MainWearableActivity activity;

    // Read twice per run, so a value changing between reads can mix old and new flags.
    public final State<ScanUiState> stateHolder;
}
