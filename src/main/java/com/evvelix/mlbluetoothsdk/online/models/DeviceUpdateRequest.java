/*
 * Carries the device identifier and current firmware version that are posted to the firmware and
 * factory-reset endpoints.
 */
package com.evvelix.mlbluetoothsdk.online.models;

import com.google.gson.annotations.SerializedName;

public class DeviceUpdateRequest {
	/**
	 * Device's Identifier.
	 */
	@SerializedName("deviceIdentifier")
	public String deviceIdentifier;

	/**
	 * Current firmware version of the device.
	 */
	@SerializedName("firmwareVersion")
	public int firmwareVersion;

	/**
	 * Both values are stored as given, with no check on null or negative input.
	 */
	public DeviceUpdateRequest(String deviceIdentifier, int firmwareVersion) {
		this.deviceIdentifier = deviceIdentifier;
		this.firmwareVersion = firmwareVersion;
	}
}
