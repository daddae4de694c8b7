package com.evvelix.mlbluetoothsdk.database.dao;

import com.evvelix.mlbluetoothsdk.database.entities.LockCounter;

/**
 * The type Lock counter dao.
 */
public interface LockCounterDao {

    /**
     * Insert lock counter.
     *
     * @param counter the counter
     */
    public void insertLockCounter(LockCounter counter);

    /**
     * Update lock counter.
     *
     * @param counter the counter
     */
    public void updateLockCounter(LockCounter counter);

    /**
     * Update lock counter for device id.
     *
     * @param deviceId            the device id
     * @param auditTrailCounter   the audit trail counter
     * @param lastCheckedDateTime the last checked date time
     */
    void updateLockCounterForDeviceId(String deviceId, int auditTrailCounter, long lastCheckedDateTime);

    /**
     * Get counter for device lock counter.
     *
     * @param deviceId the device id
     * @return the lock counter
     */
    LockCounter getCounterForDevice(String deviceId);

    /**
     * Clear counter for id.
     *
     * @param deviceId the device id
     */
    void clearCounterForId(String deviceId);

}
