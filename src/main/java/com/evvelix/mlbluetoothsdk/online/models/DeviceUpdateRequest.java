package com.evvelix.mlbluetoothsdk.online.models;

import b8.b_2;

public class DeviceUpdateRequest {
	/**
	 * Device's Identifier.
	 */
	@b_2("deviceIdentifier")
	public String deviceIdentifier;

	/**
	 * Current firmware version of the device.
	 */
	@b_2("firmwareVersion")
	public int firmwareVersion;

	/**
	 * There is no no-argument constructor, so both values must be given at construction.
	 */
	public DeviceUpdateRequest(String deviceIdentifier, int firmwareVersion) {
		this.deviceIdentifier = deviceIdentifier;
		this.firmwareVersion = firmwareVersion;
	}
}
