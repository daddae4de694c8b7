/*
 * Reacts to a network becoming available by queuing background work that passes this callback's
 * scanner delegate to ProtocolDispatcher. The path runs from onAvailable to invokeDiscover, then
 * handleNetworkAvailable, then dispatch, then notifyDelegate. Along the way, the static stateA and
 * stateB are rewritten, and their parity decides whether a step throws.
 */
package com.evvelix.mlbluetoothsdk.producttools;

import android.net.ConnectivityManager;
import android.net.Network;

import com.evvelix.mlbluetoothsdk.Interfaces.IMLLockScannerDelegate;
import com.evvelix.mlbluetoothsdk.commands.Protocol.ProtocolDispatcher;
import com.evvelix.mlbluetoothsdk.utility.AsyncJob;

public class MLNetworkCallback extends ConnectivityManager.NetworkCallback {
	private static int stateA = 0;
	private static int stateB = 1;

	private IMLLockScannerDelegate lockScannerDelegate;

	public MLNetworkCallback(IMLLockScannerDelegate lockScannerDelegate) {
		this.lockScannerDelegate = lockScannerDelegate;
	}

	public static void invokeDiscover(MLNetworkCallback mLNetworkCallback) {
		mLNetworkCallback.handleNetworkAvailable();
	}

	private void handleNetworkAvailable() {
		dispatch(new Object[]{this}, -51001269, 51001269, System.identityHashCode(this));
	}

	/**
	 * Method that is called when the network request is available.
	 */
	@Override
	public void onAvailable(Network network) {
		int current = stateB;
		// This equals stateB + 0x5d. From the initial stateB of 1 it gives 94, which is even, so
		// the job is queued without a throw.
		int i = ((current | 0x5d) << 1) - (current ^ 0x5d);
		stateA = i % 128;
		if (i % 2 != 0) {
			AsyncJob.doInBackground(() -> invokeDiscover(this));
			throw null;
		}
		AsyncJob.doInBackground(() -> invokeDiscover(this));
		int i1 = stateA;
		int i2 = (i1 & ~3 | ~i1 & 3) + ((i1 & 3) << 1);
		stateB = i2 % 128;
		if (i2 % 2 == 0) {
			int i3 = 78 / 0;
		}
	}

	/**
	 * Only objArr is read, and objArr[0] must be an MLNetworkCallback or the cast in
	 * notifyDelegate fails.
	 */
	public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
		return notifyDelegate(objArr);
	}

	// Passes the callback's scanner delegate on to the protocol dispatcher.
	private static Object notifyDelegate(Object[] objArr) {
		Object[] args = new Object[3];
		MLNetworkCallback callback = (MLNetworkCallback) objArr[0];
		int current = stateA;
		int i1 = current & 0x59;
		// This equals stateA + 0x59. With stateA at 94, stateB becomes 183 % 128 = 55.
		int i2 = ((current ^ 0x59 | i1) << 1) - ~-((current | 0x59) & ~i1) - 1;
		stateB = i2 % 128;
		int i3 = i2 % 2;
		IMLLockScannerDelegate delegate = callback.lockScannerDelegate;
		args[0] = 0;
		args[1] = 5;
		args[2] = delegate;
		ProtocolDispatcher.dispatch(args, -905423743, 905423756, 0);
		int current1 = stateB;
		int i4 = current1 & 5;
		// This equals stateB + 5. From 55 it gives 60, which is even, so null is returned.
		int i5 = ((current1 | 5) & ~i4) + (i4 << 1);
		stateA = i5 % 128;
		if (i5 % 2 != 0) {
			throw null;
		}
		return null;
	}
}
