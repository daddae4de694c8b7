package com.evvelix.enterprise.vaultenterprise.dao;

import androidx.room.Dao;

/**
 * Rows of the logs table.
 */
@Dao
public interface LogDAO {
}
