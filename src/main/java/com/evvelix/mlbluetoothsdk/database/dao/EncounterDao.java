/*
 * Declares how Encounter rows are read, inserted one at a time, deleted singly, and deleted for a
 * whole device.
 */
package com.evvelix.mlbluetoothsdk.database.dao;

import com.evvelix.mlbluetoothsdk.database.entities.Encounter;

import java.util.List;

public interface EncounterDao {

  List<Encounter> getAllEncounters();

  void insertEncounter(Encounter record);

  void delete(Encounter record);

  void deleteForId(String deviceId);

}
