package com.evvelix.mlbluetoothsdk.online.models;

import b8.b_2;

public class FirmwareCommand {
	/**
	 * commandSequence is kept apart from the command's position in the array.
	 */
	@b_2("commandSequence")
	public int commandSequence;

	/**
	 * Firmware command.
	 */
	@b_2("command")
	public String command;
}
