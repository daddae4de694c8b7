package com.evvelix.enterprise.vaultenterprise.dao;

import androidx.room.Dao;

/**
 * Rows of the site_groups table.
 */
@Dao
public interface GroupDAO {
}
