package com.evvelix.enterprise.vaultenterprise.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.evvelix.enterprise.core.model.DeviceGroup;
import com.evvelix.enterprise.core.model.Lock;

import java.util.ArrayList;

import java.util.List;

import io.reactivex.Flowable;

/**
 * The device_groups table: which locks belong to which site group.
 */
@Dao
public interface DeviceGroupDAO {
    @Query("SELECT * FROM device_groups WHERE group_identifier = :groupId")
    Flowable<List<DeviceGroup>> observeByGroupId(int groupId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveAll(List<DeviceGroup> deviceGroups);

    /** Takes the lock out of these groups. */
    @Query("DELETE FROM device_groups WHERE lock_identifier = :lockId AND group_identifier IN (:groupIds)")
    void removeFromGroups(int lockId, List<Integer> groupIds);

    @Query("DELETE FROM device_groups")
    void clear();

    /** The ids of the groups that hold the lock. */
    @Query("SELECT group_identifier FROM device_groups WHERE lock_identifier = :lockId")
    List<Integer> groupIdsOf(int lockId);

    @Query("DELETE FROM device_groups WHERE lock_identifier = :lockId")
    void removeLock(int lockId);

    /** Makes the lock's groups the ones that hold it, and no others; a lock without its groups changes nothing. */
    @Transaction
    default void saveGroupsOf(Lock lock) {
        if (lock.groups == null) return;
        removeLock(lock.id);
        List<DeviceGroup> rows = new ArrayList<>();
        for (int groupId : lock.groups) {
            DeviceGroup row = new DeviceGroup();
            row.groupIdentifier = groupId;
            row.lockIdentifier = lock.id;
            if (lock.deviceId != null) row.lockDeviceIdentifier = lock.deviceId;
            if (lock.name != null) row.lockDeviceName = lock.name;
            row.lockModelNumber = lock.sku.name();
            rows.add(row);
        }
        saveAll(rows);
    }
}
