package com.evvelix.enterprise.vaultenterprise.dao;

import androidx.paging.PagingSource;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.evvelix.enterprise.core.model.Lock;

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
    Maybe<Lock> find(int id);

    @Query("SELECT * FROM locks WHERE lock_identifier = :id")
    Maybe<Lock> findById(int id);

    @Query("SELECT * FROM locks ORDER BY lock_name")
    Single<List<Lock>> getAll();

    /** Emits the lock list now and after each change. */
    @Query("SELECT * FROM locks ORDER BY lock_name")
    Flowable<List<Lock>> observeLocks();

    @Query("SELECT * FROM locks ORDER BY lock_name")
    Flowable<List<Lock>> getLocks();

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

    @Query("DELETE FROM locks")
    void deleteAll();

    @Query("DELETE FROM locks")
    void clear();
}
