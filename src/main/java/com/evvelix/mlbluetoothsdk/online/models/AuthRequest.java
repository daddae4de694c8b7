package com.evvelix.mlbluetoothsdk.online.models;

import b8.b_2;

/**
 * Both fields start null, and no constructor here sets them.
 */
public class AuthRequest {
	/**
	 * Issued license key.
	 */
	@b_2("license")
	public String license;

	/**
	 * License key Password.
	 */
	@b_2("password")
	public String password;
}
