package com.evvelix.mlbluetoothsdk.online.models;

import com.google.gson.annotations.SerializedName;

/**
 * latitude and longitude are boxed and may be null. batteryLevel is an int that stays 0 unless
 * set.
 */
public class EncounterEvent {
	/**
	 * Latitude of the Encounter.
	 */
	@SerializedName("latitude")
	public Double latitude;

	/**
	 * Longitude of the Encounter.
	 */
	@SerializedName("longitude")
	public Double longitude;

	/**
	 * DateTime of when the device was encountered.
	 */
	@SerializedName("encounteredOn")
	public String encounteredOn;

	/**
	 * Unique Identifier of the encounted device.
	 */
	@SerializedName("deviceIdentifier")
	public String deviceIdentifier;

	/**
	 * Last know battery level of the device.
	 */
	@SerializedName("batteryLevel")
	public int batteryLevel;
}
