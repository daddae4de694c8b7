package com.evvelix.mlbluetoothsdk.online.models;

import com.google.gson.annotations.SerializedName;

public class AuditEventIndexRequest {
	/**
     * Device's Identifier.
     */
	@SerializedName("deviceIdentifier")
	public String deviceIdentifier;

	public static native void e(Object obj1, Object obj2);
	static {
		// libcb18f7 is not part of this build and is not loaded; its natives stay unbound.
	}

	/**
	 * The string decoders call native e under these names.
	 */
	public static void advance(Object obj1, Object obj2) {
		e(obj1, obj2);
	}

	public static void advanceCursor(Object obj1, Object obj2) {
		e(obj1, obj2);
	}
}
