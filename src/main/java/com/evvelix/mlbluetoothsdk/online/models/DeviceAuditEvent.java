package com.evvelix.mlbluetoothsdk.online.models;

import com.google.gson.annotations.SerializedName;

/**
 * auditEventDataLength is not derived from auditEventData, and nothing here keeps the two in step.
 */
public class DeviceAuditEvent {
	/**
	 * Type of Audit Event.
	 */
	@SerializedName("auditEventType")
	public int auditEventType;

	/**
	 * Actual Events Audit Data.
	 */
	@SerializedName("auditEventData")
	public String auditEventData;

	/**
	 * Size of the Audit Event Data.
	 */
	@SerializedName("auditEventDataLength")
	public int auditEventDataLength;

	/**
	 * Counter for Firmware.
	 */
	@SerializedName("firmwareCounter")
	public int firmwareCounter;

	/**
	 * Counter from the device log.
	 */
	@SerializedName("deviceLogCounter")
	public int deviceLogCounter;
}
