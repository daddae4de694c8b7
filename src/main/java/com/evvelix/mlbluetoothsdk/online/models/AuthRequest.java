package com.evvelix.mlbluetoothsdk.online.models;

import com.google.gson.annotations.SerializedName;

/**
 * Both fields start null, and no constructor here sets them.
 */
public class AuthRequest {
	/**
	 * Issued license key.
	 */
	@SerializedName("license")
	public String license;

	/**
	 * License key Password.
	 */
	@SerializedName("password")
	public String password;
}
