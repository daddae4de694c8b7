package com.evvelix.enterprise.vaultenterprise.dao;

import androidx.room.Dao;

/**
 * Rows of the fellowship_customers table.
 */
@Dao
public interface FellowshipCustomerDAO {
}
