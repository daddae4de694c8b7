package com.evvelix.mlbluetoothsdk.online.models;

import com.google.gson.annotations.SerializedName;

/**
 * This is a primitive int, so it holds 0 until a value is assigned.
 */
public class AuditEventIndexResponse {
	/**
	 * The latest audit event index.
	 */
	@SerializedName("auditEventIndex")
	public int auditEventIndex;
}
