package com.evvelix.mlbluetoothsdk.Interfaces;

import com.evvelix.mlbluetoothsdk.MLProduct;

/**
 * Any class that wishes to be notified about devices discovered via BLE scanning should implement {@link #didDiscoverDevice(String deviceIdentifier)}.
 */
public interface IMLLockScannerDelegate {
	boolean shouldConnect(String deviceIdentifier, int rssi);

	MLProduct productForDevice(String deviceIdentifier);

	void didDiscoverDevice(String deviceIdentifier);

	void onScanFailed(int errorCode);

	void bluetoothDown();

	void bluetoothReady();

	void bluetoothFailedWithDisconnectCode(String deviceName, int errorCode);
}
