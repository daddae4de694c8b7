package com.evvelix.mlbluetoothsdk.online.models;

import b8.b_2;

/**
 * This serves as both the request and the reply of the validate and confirmfactoryreset calls.
 */
public class UpdateCompleteAcknowledgement {
	/**
	 * The Device's Identifier.
	 */
	@b_2("deviceIdentifier")
	public String deviceIdentifier;

	/**
	 * Firmware version returned after performing the update or factory reset on the lock.
	 */
	@b_2("firmwareVersion")
	public int firmwareVersion;

	public UpdateCompleteAcknowledgement(String deviceIdentifier, int firmwareVersion) {
		this.deviceIdentifier = deviceIdentifier;
		this.firmwareVersion = firmwareVersion;
	}
}
