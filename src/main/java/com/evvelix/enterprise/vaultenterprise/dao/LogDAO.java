package com.evvelix.enterprise.vaultenterprise.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.evvelix.enterprise.core.model.Log;

import java.util.List;

import io.reactivex.Flowable;

/**
 * The logs table: audit events of the locks.
 */
@Dao
public interface LogDAO {
    @Query("SELECT * FROM logs WHERE log_kms_device_id = :deviceId ORDER BY log_occurred_on DESC")
    Flowable<List<Log>> observeLogs(String deviceId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveAll(List<Log> logs);

    @Query("DELETE FROM logs")
    void clear();
}
