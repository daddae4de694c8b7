package com.evvelix.mlbluetoothsdk.online.models;

import com.google.gson.annotations.SerializedName;

/**
 * tokenExpires is kept as a String and is not parsed here.
 */
public class AuthResponse {
	/**
	 * Authentication token used to validate subsequent web requests.
	 */
	@SerializedName("apiToken")
	public String apiToken;

	/**
	 * Specifies when the token will expire.
	 */
	@SerializedName("tokenExpires")
	public String tokenExpires;
}
