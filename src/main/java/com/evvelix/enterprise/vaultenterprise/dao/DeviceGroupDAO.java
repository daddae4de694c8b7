package com.evvelix.enterprise.vaultenterprise.dao;

import androidx.room.Dao;

/**
 * Rows of the device_groups table.
 */
@Dao
public interface DeviceGroupDAO {
}
