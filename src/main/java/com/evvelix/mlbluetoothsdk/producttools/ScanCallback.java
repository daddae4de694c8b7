/*
 * Turns Android BLE scan results into product connections. onScanResult filters each advertisement
 * to known product service UUIDs, resolves the product, and lets the product's manager or the
 * delegate decide whether to connect. It then checks region permission and session readiness,
 * applies boot-mode and key-index data, and handles firmware acknowledgement. A device enters
 * currentDevices before its GATT connection is scheduled on a background job, and later results
 * for that device are ignored until remove drops it.
 */
package com.evvelix.mlbluetoothsdk.producttools;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

import com.evvelix.mlbluetoothsdk.Interfaces.IMLLockScannerDelegate;
import com.evvelix.mlbluetoothsdk.MLBluetoothSDK;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.Scanner;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.internal.ClientDevice;
import com.evvelix.mlbluetoothsdk.enums.MLBroadcastState;
import com.evvelix.mlbluetoothsdk.errors.MLCannotOperateInRegionError;
import com.evvelix.mlbluetoothsdk.errors.MLCouldNotStartSessionError;
import com.evvelix.mlbluetoothsdk.license.LicenseManager;
import com.evvelix.mlbluetoothsdk.lockstate.Visibility;
import com.evvelix.mlbluetoothsdk.online.SdkBackgroundJob;
import com.evvelix.mlbluetoothsdk.utility.AsyncJob;
import com.evvelix.mlbluetoothsdk.utility.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ScanCallback extends android.bluetooth.le.ScanCallback {
	private IMLLockScannerDelegate delegate;

	/**
	 * Devices being connected or already connected, keyed by deviceId; a concurrent map because
	 * entries are added from scan callbacks and removed by the GATT and job paths.
	 */
	public Map<Long, ClientDevice> currentDevices;

	/**
	 * Passed to the manager's ackFWUpdates; a product's deviceId is removed from it once its
	 * firmware is valid or the device is in boot mode.
	 */
	private List<String> bluetoothReady = new ArrayList<>();
	private List<String> bluetoothDown = new ArrayList<>();

	/**
	 * Android scan callback that reports to the given delegate.
	 *
	 * @param scanner not used
	 * @param delegate receiver of scan events
	 */
	public ScanCallback(Scanner scanner, IMLLockScannerDelegate delegate) {
		this.delegate = delegate;
		// The field has no initializer, so this always creates the map.
		if (currentDevices == null) {
			currentDevices = new ConcurrentHashMap<>();
		}
	}

	@Override
	public void onScanResult(int i, ScanResult result) {
		// Results are dropped when there is no delegate or map, no scan record, the ClientDevice
		// cannot be built from the record, or the service UUID is not a valid product.
		if (delegate == null) {
			return;
		}
		if (currentDevices == null) {
			return;
		}
		if (result != null) {
			if (result.getScanRecord() == null) {
				return;
			}
			ClientDevice device;
			try {
				device = new ClientDevice(result.getDevice(), result.getScanRecord());
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			if (ClientDevice.isValidProduct(device.serviceUUID.toString())) {
				// Once a device is in currentDevices, its repeated advertisements are ignored
				// until remove is called.
				if (currentDevicesContains(device)) {
					Logger.warn("Discovered device is already connected or connecting:  " + device.getDeviceIdString());
					return;
				}

				delegate.didDiscoverDevice(device.getDeviceIdString());

				// Resolves the product from the delegate's product for this device and the
				// advertised firmware version; the result may be null.
				MLProduct product = (MLProduct) MLProductBase.dispatch(new Object[]{delegate.productForDevice(device.getDeviceIdString()), device.firmwareVersion}, 193065631, -193065630, device.firmwareVersion);
				boolean shouldConnect;

				if (product != null) {
					Visibility.resetVisibility(product);
					// A known product lets its manager decide; otherwise the delegate decides from
					// the device id and the RSSI.
					shouldConnect = product.manager.onScanResult(delegate, device, result);
				} else {
					shouldConnect = delegate.shouldConnect(device.getDeviceIdString(), result.getRssi());
				}

				if (shouldConnect) {
					// A product that lacks firmware version, key or profile is resolved again,
					// since the delegate may have configured it during the callbacks above.
					if (!isProductReady(product)) {
						product = (MLProduct) MLProductBase.dispatch(new Object[]{delegate.productForDevice(device.getDeviceIdString()), device.firmwareVersion}, 193065631, -193065630, device.firmwareVersion);
					}

					if (product != null) {
						if (!LicenseManager.isPermittedInSelectedRegion(product)) {
							product.delegate.didFailToConnect(product, new MLCannotOperateInRegionError(product.region));
							return;
						}
						if (!isProductReady(product)) {
							product.delegate.didFailToConnect(product, new MLCouldNotStartSessionError());
							return;
						}
						product.inBootLoaderMode = device.isFWBootMode;

						applyKeyIndex(product, device);

						// Returns early only when the firmware acknowledgement threw; a non-boot
						// device with invalid firmware that acknowledged successfully still stops
						// at the next check.
						if (bluetoothReady(product, device)) {
							return;
						}

						// Outdated firmware is only connected to while the device is in boot mode
						if (!product.manager.firmwareValid() && !device.isFWBootMode) {
							return;
						}

						if (!device.isConnected && !device.isConnecting) {
							try {
								Logger.log("Trying connect " + product.deviceId);
								// The device is recorded before the connection starts, so scan
								// results that arrive during the attempt are filtered out at the
								// contains check.
								currentDevices.put(device.deviceId, device);
								device.isConnected = false;
								connectBluetoothDevice(device.bluetoothDevice, device);
								Logger.log("Connecting To Product " + device.getDeviceIdString());
								if (device.isFWBootMode) {
									product.delegate.didChangeState(product, MLBroadcastState.firmwareUpdate);
								}
								return;
							} catch (Exception e) {
								Logger.log("Add device exception: " + e.getMessage());
							}
						} else {
							Logger.log("is already connected or connecting");
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Acknowledges pending firmware updates when the product's firmware is not
	 * valid and the device is not in boot mode.
	 *
	 * @return true if acknowledging the firmware updates failed
	 */
	private boolean bluetoothReady(MLProduct product, ClientDevice device) {
		// Acknowledgement runs only for a non-boot device whose firmware is invalid; otherwise the
		// product is cleared from the bluetoothReady list.
		if (!device.isFWBootMode && !product.manager.firmwareValid()) {
			if (product.expectedFirmwareVersion == null) {
				product.delegate.didFailToConnect(product, new MLCouldNotStartSessionError("Could not start session because expectedFirmware version has not been set. Call MLProduct setExpectedFirmwareVersion"));
				remove(device);
			}

			try {
				Logger.log("Trying the fw ack");
				product.getManager().ackFWUpdates(bluetoothReady);

			} catch (Exception e) {
				Logger.log("Ack Exception: ");
				Logger.debugException(e);
				return true;
			}
		} else {
			bluetoothReady.remove(product.deviceId);
		}

		return false;
	}

	@Override
	public void onScanFailed(int i) {
		// Forwards the scan error code to the delegate; an UnsupportedOperationException from the
		// delegate is logged instead of propagated.
		super.onScanFailed(i);
		try {
			delegate.onScanFailed(i);
		} catch (UnsupportedOperationException ex) {
			Logger.debugException(ex);
		}
	}

	/**
	 * Attempts to connect to a device via the supplied {@link BluetoothDevice}
	 * and {@link ClientDevice}, setting its callback to the default
	 * {@link GattCallback}. The device is removed again if no product belongs to it.
	 *
	 * @param bluetoothDevice
	 * @param device
	 */
	private void connectBluetoothDevice(BluetoothDevice bluetoothDevice, ClientDevice device) {
		// isConnecting is set before the product lookup, so the flag is already true if setProduct
		// fails.
		device.isConnecting = true;
		GattCallback callback = new GattCallback(device, delegate, this);
		MLProduct product = callback.setProduct(device);

		if (product == null) {
			remove(device);
			return;
		}
		// The GATT connection itself is opened later by the background job rather than on the scan
		// callback thread.
		AsyncJob.doInBackground(new SdkBackgroundJob(this, device, bluetoothDevice, callback, 1));
	}

	/**
	 * Static entry point that forwards to the private connectGatt, so code outside this instance
	 * can open the connection.
	 */
	public static void startGattConnection(ScanCallback callback, ClientDevice clientDevice, BluetoothDevice bluetoothDevice, GattCallback gattCallback) {
		callback.connectGatt(clientDevice, bluetoothDevice, gattCallback);
	}

	/**
	 * Opens a GATT connection over LE to the given device and drops the device
	 * when no GATT is returned.
	 *
	 * @param clientDevice
	 * @param bluetoothDevice
	 * @param gattCallback
	 */
	private void connectGatt(ClientDevice clientDevice, BluetoothDevice bluetoothDevice, GattCallback gattCallback) {
		// autoConnect false asks for a direct connection, and TRANSPORT_LE forces the LE transport
		// for dual-mode devices.
		clientDevice.gatt = bluetoothDevice.connectGatt(MLBluetoothSDK.getMLContext(), false, gattCallback, BluetoothDevice.TRANSPORT_LE);

		if (clientDevice.gatt == null) {
			Logger.log("Gatt is null");
			// Removing the device lets a later scan result for it try again.
			remove(clientDevice);
		}
	}

	private static void applyKeyIndex(MLProduct product, ClientDevice clientDevice) {
		// Boot-mode advertisements and those without a key index leave the manager's expected key
		// index unchanged.
		if (clientDevice.isFWBootMode) {
			return;
		}

		final Integer keyIndex = clientDevice.keyIndex;
		if (keyIndex == null) {
			return;
		}

		product.manager.expectedKeyIndex = keyIndex;
		Logger.log(product.deviceId + " Key Index : " + product.manager.expectedKeyIndex);
	}

	private static boolean isProductReady(MLProduct product) {
		// Ready means the product exists and has an expected firmware version, a manager key and a
		// profile; any null among them makes it false.
		return product != null
				&& product.expectedFirmwareVersion != null
				&& product.manager.key != null
				&& product.manager.profile != null;
	}

	public void remove(ClientDevice device) {
		try {
			// A null device, or a null id, which ConcurrentHashMap rejects, throws here and is
			// ignored.
			currentDevices.remove(device.deviceId);
		} catch (NullPointerException ex) {
			return;
		}
	}

	/**
	 * Returns false when the map is missing or the lookup throws, for example on a null device.
	 */
	public synchronized Boolean currentDevicesContains(ClientDevice device) {
		if (currentDevices != null) {
			try {
				return currentDevices.containsKey(device.deviceId);
			} catch (final Exception e) {
				return false;
			}
		}
		return false;
	}
}
