package com.evvelix.mlbluetoothsdk.online.models;

import b8.b_2;

/**
 * latitude and longitude are boxed and may be null. batteryLevel is an int that stays 0 unless
 * set.
 */
public class EncounterEvent {
	/**
	 * Latitude of the Encounter.
	 */
	@b_2("latitude")
	public Double latitude;

	/**
	 * Longitude of the Encounter.
	 */
	@b_2("longitude")
	public Double longitude;

	/**
	 * DateTime of when the device was encountered.
	 */
	@b_2("encounteredOn")
	public String encounteredOn;

	/**
	 * Unique Identifier of the encounted device.
	 */
	@b_2("deviceIdentifier")
	public String deviceIdentifier;

	/**
	 * Last know battery level of the device.
	 */
	@b_2("batteryLevel")
	public int batteryLevel;
}
