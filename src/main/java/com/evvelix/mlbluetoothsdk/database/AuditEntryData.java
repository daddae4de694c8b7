/*
 * Keeps the on-device audit log in the Room database for client API calls. Each public
 * asynchronous method hands work to AsyncJob and returns at once, so writes give no completion
 * signal and reads answer through an MLCommandCallback. Each private worker makes one synchronous
 * DAO call through DatabaseML.bluetoothReady(), and a public same-signature wrapper exposes it to
 * other classes. The post methods pass a finished list to a callback, always with null as the
 * second argument.
 */
package com.evvelix.mlbluetoothsdk.database;

import c.AcknowledgeCallback;

import c7.DistinctDevicesJob;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.database.entities.AuditEntry;
import com.evvelix.mlbluetoothsdk.utility.AsyncJob;

import java.util.List;

import l4.AllEntriesCallback;

import r4.AllEntriesJob;

import z0.DatabaseAction;
import z0.DatabaseJob;
import z0.DistinctDevicesCallback;
import z0.InsertEntriesJob;

/**
 * Holds methods for interaction between client api calls and the on-device database.
 */

public class AuditEntryData {


    public AuditEntryData() {

    }

    public static void insertEntries(final List<AuditEntry> entries) {

        // A null list is dropped here without scheduling anything. An empty list is still
        // scheduled.
        if (entries == null) {
            return;
        }
       // The method returns before any row is written, so a read started right after may not see
       // these entries yet.
       AsyncJob.doInBackground(new InsertEntriesJob(2, entries));
    }


    private static void storeEntries(List<AuditEntry> entries)
    {
        // Runs the insert on the calling thread. How rows with a duplicate (deviceId,
        // deviceLogCounter, firmwareCounter) key are handled is left to the DAO.
        DatabaseML.bluetoothReady().auditEntryDao().insertAll(entries);
    }

    public static void saveEntries(List<AuditEntry> entries) {
        storeEntries(entries);
    }


    public static void deleteAuditEntry(final AuditEntry entry) {
        // The entry goes to the background job unchanged, with no null check at this level.
        AsyncJob.doInBackground(new AcknowledgeCallback(4, entry));
    }

    private static void deleteEntry(AuditEntry entry){

        DatabaseML.bluetoothReady().auditEntryDao().delete(entry);
    }

    public static void removeEntry(AuditEntry entry) {
        deleteEntry(entry);
    }




    public static void getAllEntries(final MLCommandCallback<List<AuditEntry>> callback) {

        // The builder runs the query job in the background and then hands its result to
        // AllEntriesCallback, which wraps the caller's callback. The caller learns the result only
        // through that callback.
        new AsyncJob.AsyncJobBuilder<List<AuditEntry>>().doInBackground(new AllEntriesJob()).doWhenFinished(new AllEntriesCallback(callback)).create().start();
    }

    private static List<AuditEntry> queryAllEntries() {
      return DatabaseML.bluetoothReady().auditEntryDao().getAllEntries();
    }

    public static List<AuditEntry> loadAllEntries() {
        return queryAllEntries();
    }

    private static void sendAllEntries(MLCommandCallback callback, List list) {
        // Passes the list exactly as given, with null in the second slot, so this path never
        // reports an error.
        callback.result(list, null);
    }

    public static void postAllEntries(MLCommandCallback callback, List list) {
        sendAllEntries(callback, list);
    }

    public static void getEntriesForDevice(final String deviceId, final MLCommandCallback<List<AuditEntry>> callback) {

        // The device id goes unchanged to the background job, and the result reaches the caller
        // only through the DatabaseAction wrapper.
        new AsyncJob.AsyncJobBuilder<List<AuditEntry>>().doInBackground(new DatabaseJob(deviceId)).doWhenFinished(new DatabaseAction(callback)).create().start();
    }

    private static List<AuditEntry> queryEntriesForDevice(String deviceId) {

        // Synchronous lookup filtered by the given device id. A null id is passed straight to the
        // DAO.
        return DatabaseML.bluetoothReady().auditEntryDao().getEntriesForDevice(deviceId);
    }

    public static List<AuditEntry> loadEntriesForDevice(String deviceId) {
        return queryEntriesForDevice(deviceId);
    }

    private static void sendEntriesForDevice(MLCommandCallback callback, List list) {
        callback.result(list, null);
    }

    public static void postEntriesForDevice(MLCommandCallback callback, List list) {
        sendEntriesForDevice(callback, list);
    }



    public static void getDistinctDevices(final MLCommandCallback<List<String>> callback) {

        // Same builder pattern as getAllEntries, but the result type is a list of device id
        // strings, not entries.
        new AsyncJob.AsyncJobBuilder<List<String>>().doInBackground(new DistinctDevicesJob()).doWhenFinished(new DistinctDevicesCallback(callback)).create().start();
    }

    private static List<String> queryDeviceIds(){

        return DatabaseML.bluetoothReady().auditEntryDao().getDeviceIdList();

    }

    public static List<String> loadDeviceIds() {
        return queryDeviceIds();
    }

    private static void sendDistinctDevices(MLCommandCallback callback, List list) {
        // Like the other post methods, it reports success with a null second argument.
        callback.result(list, null);
    }

    public static void postDistinctDevices(MLCommandCallback callback, List list) {
        sendDistinctDevices(callback, list);
    }


}
