package com.evvelix.mlbluetoothsdk.online.models;

import b8.b_2;

public class AuditEventIndexRequest {
	/**
     * Device's Identifier.
     */
	@b_2("deviceIdentifier")
	public String deviceIdentifier;

	public static native void e(Object obj1, Object obj2);
	static {
		// If this load fails, class initialisation fails and the whole request class becomes
		// unusable.
		System.loadLibrary("cb18f7");
	}
}
