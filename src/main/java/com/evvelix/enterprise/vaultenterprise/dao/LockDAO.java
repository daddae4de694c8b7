package com.evvelix.enterprise.vaultenterprise.dao;

import androidx.room.Dao;

/**
 * Rows of the locks table.
 */
@Dao
public interface LockDAO {
}
