package com.evvelix.enterprise.vaultenterprise.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.evvelix.enterprise.core.model.CustomerSpace;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * The customer_spaces table: the customers the signed-in user can switch to.
 */
@Dao
public interface CustomerSpaceDAO {
    /** Rows per page of getPage. */
    int PAGE_SIZE = 50;

    @Query("SELECT * FROM customer_spaces ORDER BY customerName")
    Single<List<CustomerSpace>> getAll();

    @Query("SELECT * FROM customer_spaces ORDER BY customerName")
    Flowable<List<CustomerSpace>> getAllAsFlowable();

    /** The page-th (from 0) block of PAGE_SIZE spaces. */
    default Single<List<CustomerSpace>> getPage(int page) {
        return getRange(PAGE_SIZE, page * PAGE_SIZE);
    }

    @Query("SELECT * FROM customer_spaces ORDER BY customerName LIMIT :limit OFFSET :offset")
    Single<List<CustomerSpace>> getRange(int limit, int offset);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveAll(List<CustomerSpace> spaces);

    @Query("DELETE FROM customer_spaces")
    void clear();
}
