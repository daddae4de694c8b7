package com.evvelix.enterprise.vaultenterprise.dao;

import androidx.paging.PagingSource;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.evvelix.enterprise.core.model.Lock;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

/**
 * The locks table. The lock status writes of the BLE layer (statusDao) go through here too.
 */
@Dao
public interface LockDAO {
    @Query("SELECT * FROM locks WHERE lock_identifier = :id")
    Maybe<Lock> findById(int id);

    @Query("SELECT * FROM locks ORDER BY lock_name")
    Single<List<Lock>> getAll();

    /** The lock with this device identifier (the one the lock itself reports). */
    @Query("SELECT * FROM locks WHERE lock_device_identifier = :deviceId")
    Maybe<Lock> findByDeviceId(String deviceId);

    /** Emits the lock list now and after each change. */
    @Query("SELECT * FROM locks ORDER BY lock_name")
    Flowable<List<Lock>> observeLocks();

    @Query("SELECT * FROM locks ORDER BY lock_name")
    PagingSource<Integer, Lock> pagingSource();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(Lock lock);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveAll(List<Lock> locks);

    @Update(entity = Lock.class)
    void updateStatus(Lock.LockStatusUpdate update);

    @Delete
    Completable remove(Lock lock);

    @Query("DELETE FROM locks WHERE lock_identifier NOT IN (:ids)")
    void deleteAllExcept(List<Integer> ids);

    /** Makes the table hold these locks and no others. */
    @Transaction
    default void replaceAll(List<Lock> locks) {
        List<Integer> ids = new ArrayList<>();
        for (Lock lock : locks) {
            ids.add(lock.id);
        }
        deleteAllExcept(ids);
        saveAll(locks);
    }

    @Query("DELETE FROM locks")
    void clear();
}
