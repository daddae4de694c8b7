package com.evvelix.mlbluetoothsdk.online.models;

import com.google.gson.annotations.SerializedName;

/**
 * firmwareVersion is an Integer, so it stays null unless set.
 */
public class UpdateCommandResponse {
	/**
	 *  An array of firmware commands.
	 */
	@SerializedName("commands")
	public FirmwareCommand[] commands;

	/**
	 * What firmware version the lock will be after the commands are applied.
	 */
	@SerializedName("firmwareVersion")
	public Integer firmwareVersion;
}
