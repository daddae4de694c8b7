package com.evvelix.enterprise.vaultenterprise.dao;

import androidx.room.Dao;

/**
 * Rows of the role_schedules table.
 */
@Dao
public interface RoleScheduleDAO {
}
