package com.evvelix.mlbluetoothsdk.online.models;

import com.google.gson.annotations.SerializedName;

public class DeviceAuditTrail {
	/**
     * Devices Identifier.
     */
	@SerializedName("deviceIdentifier")
	public String deviceIdentifier;

	/**
     * First Events Index.
     */
	@SerializedName("firstEventIndex")
	public int firstEventIndex;

	/**
     * A list of Audit Events.
     */
	@SerializedName("deviceAuditEvents")
	public DeviceAuditEvent[] deviceAuditEvents;

	/**
	 * c belongs to library cb18f7, which is not part of this build.
	 */
	public static native int c(Object obj);
	static {
		// libcb18f7 is not loaded; its natives stay unbound.
	}

	/**
	 * The string decoders call native c under this name.
	 */
	public static int sourceKeyIndex(Object state) {
		return c(state);
	}
}
