package com.evvelix.mlbluetoothsdk.online.models;

import b8.b_2;

/**
 * tokenExpires is kept as a String and is not parsed here.
 */
public class AuthResponse {
	/**
	 * Authentication token used to validate subsequent web requests.
	 */
	@b_2("apiToken")
	public String apiToken;

	/**
	 * Specifies when the token will expire.
	 */
	@b_2("tokenExpires")
	public String tokenExpires;
}
