package com.evvelix.mlbluetoothsdk.online.models;

import b8.b_2;

public class DeviceAuditTrail {
	/**
     * Devices Identifier.
     */
	@b_2("deviceIdentifier")
	public String deviceIdentifier;

	/**
     * First Events Index.
     */
	@b_2("firstEventIndex")
	public int firstEventIndex;

	/**
     * A list of Audit Events.
     */
	@b_2("deviceAuditEvents")
	public DeviceAuditEvent[] deviceAuditEvents;

	/**
	 * c needs library cb18f7, which is loaded once when this class initialises. A load failure
	 * makes the class unusable.
	 */
	public static native int c(Object obj);
	static {
		System.loadLibrary("cb18f7");
	}
}
