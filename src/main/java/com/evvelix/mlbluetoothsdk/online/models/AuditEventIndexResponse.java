package com.evvelix.mlbluetoothsdk.online.models;

import b8.b_2;

/**
 * This is a primitive int, so it holds 0 until a value is assigned.
 */
public class AuditEventIndexResponse {
	/**
	 * The latest audit event index.
	 */
	@b_2("auditEventIndex")
	public int auditEventIndex;
}
