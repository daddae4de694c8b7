package com.evvelix.enterprise.vaultenterprise.dao;

import androidx.room.Dao;

/**
 * Rows of the users table.
 */
@Dao
public interface UsersDao {
}
