package com.evvelix.enterprise.vaultenterprise.module;

import androidx.annotation.Nullable;

import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp;
import com.evvelix.mlbluetoothsdk.MLBluetoothSDK;
import com.evvelix.mlbluetoothsdk.errors.MLInvalidLicenseException;
import com.evvelix.mlbluetoothsdk.errors.MLLicenceExpiredException;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The lock SDK for the app's Bluetooth jobs, started with the app's licence key. That key is not in
 * this repository: the SDK refuses to start without it, none is provided, and the Bluetooth jobs
 * report themselves unavailable while the rest of the app runs.
 */
@Module
public final class BleModule {
    /** The phone app's licence key for the lock SDK: not in this repository. */
    static final String LICENSE_KEY = "";

    @Provides
    @Singleton
    @Nullable
    static MLBluetoothSDK provideBluetoothSdk(VaultEnterpriseApp app) {
        try {
            return MLBluetoothSDK.getInstance(LICENSE_KEY, app);
        } catch (MLInvalidLicenseException | MLLicenceExpiredException refused) {
            VaultEnterpriseApp.Companion.log("BleModule", "The lock SDK refused to start: " + refused);
            return null;
        }
    }
}
