package com.evvelix.enterprise.vaultenterprise.dao;

import androidx.room.Dao;

/**
 * Rows of the user_groups table.
 */
@Dao
public interface GroupUserDAO {
}
