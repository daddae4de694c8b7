package com.evvelix.enterprise.vaultenterprise.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.evvelix.enterprise.core.model.DeviceShareInfos;

import java.util.List;

import io.reactivex.Single;

/**
 * The device_share_infos table.
 */
@Dao
public interface DeviceShareInfosDAO {
    @Query("SELECT * FROM device_share_infos WHERE lock_device_identifier = :deviceIdentifier")
    Single<List<DeviceShareInfos>> getForDevice(String deviceIdentifier);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(DeviceShareInfos shareInfos);

    @Query("DELETE FROM device_share_infos")
    void clear();
}
