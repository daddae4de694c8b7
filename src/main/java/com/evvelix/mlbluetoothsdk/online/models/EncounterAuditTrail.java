package com.evvelix.mlbluetoothsdk.online.models;

import b8.b_2;

import java.util.ArrayList;

public class EncounterAuditTrail {
	/**
	 * A list of Encounter Events.
	 */
	@b_2("events")
	public EncounterEvent[] events;

	/**
	 * This list is separate from events, and nothing here copies between them.
	 */
	public ArrayList<EncounterEvent> eventsArrayList;

	public EncounterAuditTrail() {
		eventsArrayList = new ArrayList<>();
	}
}
