/*
 * Tracks whether a location source is on and publishes that as a stream. The constructor checks
 * the providers once to seed a state flow. Each providers-changed broadcast checks them again and
 * writes the flow, and getStates exposes the flow as an RxJava 2 Observable. A state flow skips a
 * value equal to the current one, so subscribers see only real changes.
 */
package com.evvelix.enterprise.vaultenterprise.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.LocationSourceState;
import io.reactivex.Observable;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.rx2.RxConvertKt;

@Singleton
public final class LocationReceiver extends BroadcastReceiver implements LocationSourceState {
	public final LocationManager locationManager;
	public final MutableStateFlow<Boolean> providersState;

	@Inject
	public LocationReceiver() {
		VaultEnterpriseApp.Companion vaultEnterpriseApp = VaultEnterpriseApp.Companion;
		Object systemService = VaultEnterpriseApp.Companion.appContext().getSystemService(LocationManager.class);
		this.locationManager = (LocationManager) systemService;
		// Seeded from the providers so subscribers get a value before any broadcast; this needs
		// locationManager, which is assigned on the line above.
		this.providersState = StateFlowKt.MutableStateFlow(isLocationEnabled());
	}

	/** Whether a location source is on: now and after each change this receiver hears. */
	@Override
	public Observable<Boolean> getStates() {
		return RxConvertKt.asObservable(this.providersState, EmptyCoroutineContext.INSTANCE);
	}

	/**
	 * On when either the GPS or the network provider is enabled; no other provider is consulted,
	 * so with both off this is false.
	 */
	public final boolean isLocationEnabled() {
		return this.locationManager.isProviderEnabled("gps") || this.locationManager.isProviderEnabled("network");
	}

	@Override // android.content.BroadcastReceiver
	public final void onReceive(Context context, Intent intent) {
		// A null intent or any other action leaves the state unchanged; the value is read again
		// from the providers, not from the intent.
		if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "android.location.PROVIDERS_CHANGED")) {
			boolean enabled = isLocationEnabled();
			this.providersState.setValue(Boolean.valueOf(enabled));
		}
	}
}
