/*
 * Holds one firmware command string and its sequence number, as received in an update command
 * response.
 */
package com.evvelix.mlbluetoothsdk.online.models;

import com.google.gson.annotations.SerializedName;

public class FirmwareCommand {
	@SerializedName("commandSequence")
	public int commandSequence;

	/**
	 * Firmware command.
	 */
	@SerializedName("command")
	public String command;
}
