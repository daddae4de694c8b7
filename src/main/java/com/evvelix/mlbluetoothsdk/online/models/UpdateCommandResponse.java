package com.evvelix.mlbluetoothsdk.online.models;

import b8.b_2;

/**
 * firmwareVersion is an Integer, so it stays null unless set.
 */
public class UpdateCommandResponse {
	/**
	 *  An array of firmware commands.
	 */
	@b_2("commands")
	public FirmwareCommand[] commands;

	/**
	 * What firmware version the lock will be after the commands are applied.
	 */
	@b_2("firmwareVersion")
	public Integer firmwareVersion;
}
