package com.evvelix.enterprise.vaultenterprise.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.evvelix.enterprise.core.model.Authorization;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * The stored sign-in (authorization table, one row per user name).
 */
@Dao
public interface AuthorizationDao {

    /** Stores the authorization at once, replacing the row of the same user name. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void write(Authorization authorization);

    @Update
    Completable update(Authorization authorization);

    @Query("SELECT * FROM `authorization`")
    Single<List<Authorization>> getAll();

    /** Emits the stored authorization now and after each change. */
    @Query("SELECT * FROM `authorization` LIMIT 1")
    Flowable<Authorization> observeAuthorization();

    @Query("SELECT * FROM `authorization` LIMIT 1")
    Single<Authorization> loadAuthorization();

    @Query("DELETE FROM `authorization`")
    void clearAuthorizations();
}
