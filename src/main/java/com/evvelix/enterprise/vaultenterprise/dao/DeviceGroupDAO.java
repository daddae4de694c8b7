package com.evvelix.enterprise.vaultenterprise.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.evvelix.enterprise.core.model.DeviceGroup;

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
}
