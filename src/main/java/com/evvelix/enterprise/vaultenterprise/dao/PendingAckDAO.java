package com.evvelix.enterprise.vaultenterprise.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import com.evvelix.enterprise.core.model.DeviceUpdate;
import com.evvelix.enterprise.core.model.PendingAck;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The pending_acks table: device updates sent to a lock and not yet acknowledged by it.
 */
@Dao
public interface PendingAckDAO {
    @Query("SELECT * FROM pending_acks WHERE device_identifier_number = :lockId")
    List<PendingAck> getForLock(int lockId);

    @Insert
    long insert(PendingAck pendingAck);

    @Query("DELETE FROM pending_acks WHERE device_identifier_number = :lockId")
    void deleteForLock(int lockId);

    /** Keeps one pending update per lock: the one sent last. */
    @Transaction
    default void savePendingAck(int lockId, DeviceUpdate update) {
        deleteForLock(lockId);
        insert(new PendingAck(lockId, update));
    }

    /** Runs the block with this DAO in one database transaction. */
    @Transaction
    default void transaction(Function1<PendingAckDAO, Unit> block) {
        block.invoke(this);
    }

    @Query("DELETE FROM pending_acks")
    void clear();
}
