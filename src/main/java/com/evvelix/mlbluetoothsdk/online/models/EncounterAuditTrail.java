/*
 * Holds encounter events for upload, both as an array and as a growable list.
 */
package com.evvelix.mlbluetoothsdk.online.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EncounterAuditTrail {
	/**
	 * A list of Encounter Events.
	 */
	@SerializedName("events")
	public EncounterEvent[] events;

	public ArrayList<EncounterEvent> eventsArrayList;

	/**
	 * The list starts empty, while the events array starts null.
	 */
	public EncounterAuditTrail() {
		eventsArrayList = new ArrayList<>();
	}
}
