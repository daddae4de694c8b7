/*
 * Stores, reads and deletes Encounter rows for the client API. Writes and deletes are scheduled
 * through AsyncJob and return at once. The list read runs in the background and reports through a
 * callback. Every private worker makes one DAO call on the calling thread, and a public wrapper
 * exposes each of them.
 */
package com.evvelix.mlbluetoothsdk.database;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.database.entities.Encounter;
import com.evvelix.mlbluetoothsdk.utility.AsyncJob;

import java.util.List;

import l4.BatteryReadCallback;
import l4.SaveEncounterJob;

import y0.DeleteEncountersForDeviceJob;
import y0.EncountersCallback;

public class EncounterData {


    public static void saveEncounter(Encounter encounter) {
        // Fire-and-forget: the caller gets no signal when the insert finishes or fails.
        AsyncJob.doInBackground(new SaveEncounterJob(encounter));
    }

    private static void insertEncounterRecord(Encounter encounter)
    {
        DatabaseML.bluetoothReady().encounterDao().insertEncounter(encounter);
    }

    public static void storeEncounter(Encounter encounter) {
        insertEncounterRecord(encounter);
    }

    public static void getEncounters(MLCommandCallback<List<Encounter>> callback) {

        // The method reference makes loadAllEncounters itself the background work, and
        // EncountersCallback receives its list afterwards.
        new AsyncJob.AsyncJobBuilder<List<Encounter>>().doInBackground(EncounterData::loadAllEncounters).doWhenFinished(new EncountersCallback(callback)).create().start();
    }

    private static List<Encounter> queryAllEncounters() {

        return DatabaseML.bluetoothReady().encounterDao().getAllEncounters();
    }

    public static List<Encounter> loadAllEncounters() {
        return queryAllEncounters();
    }

    private static void sendEncounters(MLCommandCallback callback, List list) {
        // Returns the list unchanged with a null second argument, so no error is ever reported
        // here.
        callback.result(list, null);
    }

    public static void postEncounters(MLCommandCallback callback, List list) {
        sendEncounters(callback, list);
    }

    public static void deleteEncounter(Encounter encounter){

        // The encounter goes unchanged to the background job.
        AsyncJob.doInBackground(new BatteryReadCallback(3, encounter));
    }

    private static void deleteEncounterRecord(Encounter encounter){

        DatabaseML.bluetoothReady().encounterDao().delete(encounter);
    }

    public static void removeEncounter(Encounter encounter) {
        deleteEncounterRecord(encounter);
    }

    public static void deleteForDeviceId(String deviceId){
        // Schedules removal of a device's encounters and returns before any row is deleted.
        AsyncJob.doInBackground(new DeleteEncountersForDeviceJob(deviceId));
    }

    private static void deleteEncounterRecordById(String deviceId){

        // Passes the device id, not a row id, to the DAO's deleteForId.
        DatabaseML.bluetoothReady().encounterDao().deleteForId(deviceId);
    }

    public static void removeEncountersForDevice(String deviceId) {
        deleteEncounterRecordById(deviceId);
    }

}
