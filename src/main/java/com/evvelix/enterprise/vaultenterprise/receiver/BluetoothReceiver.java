/*
 * Tracks whether the Bluetooth adapter is on and publishes that as a stream. The constructor reads
 * the adapter once to seed a state flow. Each adapter state-change broadcast rereads the adapter
 * and writes the flow, and observeEnabled exposes the flow as an RxJava 2 Observable. A state flow
 * drops a value equal to the current one, so subscribers see only real on/off changes.
 */
package com.evvelix.enterprise.vaultenterprise.receiver;

import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.BluetoothStateProvider;
import io.reactivex.Observable;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.rx2.RxConvertKt;

@Singleton
public final class BluetoothReceiver extends BroadcastReceiver implements BluetoothStateProvider {
	public final BluetoothManager bluetoothManager;
	public final MutableStateFlow<Boolean> enabledState;

	@Inject
	public BluetoothReceiver() {
		VaultEnterpriseApp.Companion vaultEnterpriseApp = VaultEnterpriseApp.Companion;
		Object systemService = VaultEnterpriseApp.Companion.appContext().getSystemService(BluetoothManager.class);
		this.bluetoothManager = (BluetoothManager) systemService;
		// Seeded from the live adapter so subscribers get a value before any broadcast arrives;
		// this call works only because bluetoothManager is assigned on the line above.
		this.enabledState = StateFlowKt.MutableStateFlow(isBluetoothEnabled());
	}

	/** Whether Bluetooth is on: the adapter's state now and after each change this receiver hears. */
	@Override
	public Observable<Boolean> observeEnabled() {
		return RxConvertKt.asObservable(this.enabledState, EmptyCoroutineContext.INSTANCE);
	}

	/**
	 * A null adapter counts as off, so the check never calls isEnabled on null.
	 */
	public final boolean isBluetoothEnabled() {
		BluetoothManager manager = this.bluetoothManager;
		return manager.getAdapter() != null && manager.getAdapter().isEnabled();
	}

	@Override // android.content.BroadcastReceiver
	public final void onReceive(Context context, Intent intent) {
		// Other actions and a null intent are ignored, and the new state is read from the adapter
		// rather than from the intent's extras.
		if (Intrinsics.areEqual("android.bluetooth.adapter.action.STATE_CHANGED", intent != null ? intent.getAction() : null)) {
			boolean enabled = isBluetoothEnabled();
			this.enabledState.setValue(Boolean.valueOf(enabled));
		}
	}
}
