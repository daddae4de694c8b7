package com.evvelix.enterprise.vaultenterprise.dao;

import androidx.room.Dao;

/**
 * Rows of the customer_spaces table.
 */
@Dao
public interface CustomerSpaceDAO {
}
