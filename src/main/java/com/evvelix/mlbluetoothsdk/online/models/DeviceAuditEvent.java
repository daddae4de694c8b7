package com.evvelix.mlbluetoothsdk.online.models;

import b8.b_2;

/**
 * auditEventDataLength is not derived from auditEventData, and nothing here keeps the two in step.
 */
public class DeviceAuditEvent {
	/**
	 * Type of Audit Event.
	 */
	@b_2("auditEventType")
	public int auditEventType;

	/**
	 * Actual Events Audit Data.
	 */
	@b_2("auditEventData")
	public String auditEventData;

	/**
	 * Size of the Audit Event Data.
	 */
	@b_2("auditEventDataLength")
	public int auditEventDataLength;

	/**
	 * Counter for Firmware.
	 */
	@b_2("firmwareCounter")
	public int firmwareCounter;

	/**
	 * Counter from the device log.
	 */
	@b_2("deviceLogCounter")
	public int deviceLogCounter;
}
