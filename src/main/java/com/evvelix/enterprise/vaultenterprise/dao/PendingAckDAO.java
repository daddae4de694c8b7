package com.evvelix.enterprise.vaultenterprise.dao;

import androidx.room.Dao;

/**
 * Rows of the pending_acks table.
 */
@Dao
public interface PendingAckDAO {
}
