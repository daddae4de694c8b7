/*
 * Tracks, per device, an audit-trail counter and the time it was last checked. Writes are
 * scheduled through AsyncJob. getLockCounter reads the stored counter in the background, and its
 * callback path goes through deliverCounter. When no row exists, deliverCounter builds a new
 * counter at 0, schedules a background job with it and returns it at once.
 */
package com.evvelix.mlbluetoothsdk.database;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.database.dao.LockCounterDao;
import com.evvelix.mlbluetoothsdk.database.entities.LockCounter;
import com.evvelix.mlbluetoothsdk.utility.AsyncJob;

import java.util.Date;

import b7.LockCounterCallback;

import z0.DatabaseAction;
import z0.DatabaseJob;

public class LockCounterData {

    /**
     * Initialized when the class is first used, so touching LockCounterData calls
     * DatabaseML.bluetoothReady(). If that call throws, the class fails to initialize.
     */
    public static LockCounterDao lockCounterDao = DatabaseML.bluetoothReady().lockCounterDao();

    public LockCounterData() {
    }

    public static void insertLockCounter(LockCounter lockCounter) {
        AsyncJob.doInBackground(new DatabaseAction(lockCounter));
    }

    private static void insertCounterRecord(LockCounter counter){
        DatabaseML.bluetoothReady().lockCounterDao().insertLockCounter(counter);
    }

    public static void insertCounter(LockCounter counter) {
        insertCounterRecord(counter);
    }

    public static void updateLockCounterAuditTrailIndex(String deviceId, int index) {
        AsyncJob.doInBackground(new UpdateAuditTrailIndexJob(deviceId, index));
    }

    private static void writeAuditTrailIndex(String deviceId, int index){
        // Sets the counter and stamps the current time in milliseconds as the last-checked date,
        // in a single DAO call.
        DatabaseML.bluetoothReady().lockCounterDao().updateLockCounterForDeviceId(deviceId, index, new Date().getTime());
    }

    /**
     * Takes the index before the device id, the reverse of writeAuditTrailIndex and
     * updateLockCounterAuditTrailIndex.
     */
    public static void updateAuditTrailIndex(int index, String deviceId) {
        writeAuditTrailIndex(deviceId, index);
    }

    public static void getLockCounter(String deviceId, MLCommandCallback<LockCounter> callback) {
        // The lambda captures deviceId for the background lookup. LockCounterCallback receives
        // both the caller's callback and the same device id.
        new AsyncJob.AsyncJobBuilder<LockCounter>().doInBackground(() -> loadCounter(deviceId)).doWhenFinished(new LockCounterCallback(callback, deviceId)).create().start();
    }

    private static LockCounter queryCounter(String deviceId){
        return DatabaseML.bluetoothReady().lockCounterDao().getCounterForDevice(deviceId);
    }

    public static LockCounter loadCounter(String deviceId) {
        return queryCounter(deviceId);
    }

    private static void sendOrCreateCounter(MLCommandCallback callback, String deviceId, LockCounter counter){

        // A stored counter is returned as is. A missing one is created below.
        if(counter != null)
        {
            callback.result(counter, null);

        } else{

            LockCounter lockCounter = buildLockCounter(deviceId);
            // The background job is only scheduled, so the callback gets the counter before the
            // write happens. buildLockCounter does not set id, so the object does not carry the
            // row id the insert will assign.
            AsyncJob.doInBackground(new DatabaseJob(lockCounter));
            callback.result(lockCounter, null);
        }

    }

    public static void deliverCounter(MLCommandCallback callback, String deviceId, LockCounter counter) {
        sendOrCreateCounter(callback, deviceId, counter);
    }

    /**
     * For example, buildLockCounter("A") gives deviceId "A", auditTrailCounter 0 and
     * lastCheckedDate set to the current time in milliseconds. It is not persisted here.
     */
    public static LockCounter buildLockCounter(String deviceId) {
        LockCounter lockCounter = new LockCounter();
        lockCounter.deviceId = deviceId;
        lockCounter.auditTrailCounter = 0;
        lockCounter.lastCheckedDate = new Date().getTime();
        return lockCounter;
    }


    public static void clearLockCounter(String deviceId) {
       // The lambda runs resetCounter in the background, and the caller gets no completion signal.
       AsyncJob.doInBackground(() -> resetCounter(deviceId));
    }

    private static void resetCounterRecord(String deviceId){
        DatabaseML.bluetoothReady().lockCounterDao().clearCounterForId(deviceId);
    }

    public static void resetCounter(String deviceId) {
        resetCounterRecord(deviceId);
    }


    private static void saveCounterRecord(LockCounter counter){
        // Makes the same DAO call as insertCounterRecord.
        DatabaseML.bluetoothReady().lockCounterDao().insertLockCounter(counter);
    }

    public static void saveCounter(LockCounter counter) {
        saveCounterRecord(counter);
    }

}
