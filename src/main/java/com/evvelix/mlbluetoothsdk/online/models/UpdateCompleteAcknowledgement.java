package com.evvelix.mlbluetoothsdk.online.models;

import com.google.gson.annotations.SerializedName;

/**
 * This serves as both the request and the reply of the validate and confirmfactoryreset calls.
 */
public class UpdateCompleteAcknowledgement {
	/**
	 * The Device's Identifier.
	 */
	@SerializedName("deviceIdentifier")
	public String deviceIdentifier;

	/**
	 * Firmware version returned after performing the update or factory reset on the lock.
	 */
	@SerializedName("firmwareVersion")
	public int firmwareVersion;

	public UpdateCompleteAcknowledgement(String deviceIdentifier, int firmwareVersion) {
		this.deviceIdentifier = deviceIdentifier;
		this.firmwareVersion = firmwareVersion;
	}
}
