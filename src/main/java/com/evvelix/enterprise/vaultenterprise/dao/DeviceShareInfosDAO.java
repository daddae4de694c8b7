package com.evvelix.enterprise.vaultenterprise.dao;

import androidx.room.Dao;

/**
 * Rows of the device_share_infos table.
 */
@Dao
public interface DeviceShareInfosDAO {
}
