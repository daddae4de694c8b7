/*
 * Hands a scanner delegate to ProtocolDispatcher with fixed arguments, and recomputes a static
 * counter before and after the dispatch.
 */
package com.evvelix.mlbluetoothsdk.producttools;

import com.evvelix.mlbluetoothsdk.Interfaces.IMLLockScannerDelegate;
import com.evvelix.mlbluetoothsdk.commands.Protocol.ProtocolDispatcher;

public class DataTool {
	private static int stateCounter = 1;
	private static int stateValue = 0;

	/**
	 * Method that handles transmit of caches.
	 */
	public void transmitCache(IMLLockScannerDelegate lockScannerDelegate) {
		// Nothing here writes stateValue, so it stays 0 and stateCounter becomes 83.
		int i = stateValue + 83;
		stateCounter = i % 128;
		int i1 = i % 2;
		ProtocolDispatcher.dispatch(new Object[]{Integer.valueOf(0), Integer.valueOf(5), lockScannerDelegate}, -905423743,
				905423756, 0);
		int i2 = stateValue;
		// This equals stateValue + 0x5b, so with stateValue at 0 it gives 91 and stateCounter
		// becomes 91.
		int i3 = ((i2 | 0x5b) << 1) - ~-(~i2 & 0x5b | i2 & ~0x5b) - 1;
		stateCounter = i3 % 128;
		int i4 = i3 % 2;
	}
}
