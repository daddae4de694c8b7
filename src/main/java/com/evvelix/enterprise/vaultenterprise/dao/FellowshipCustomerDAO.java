package com.evvelix.enterprise.vaultenterprise.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.evvelix.enterprise.core.model.FellowshipCustomer;

import java.util.List;

import io.reactivex.Flowable;

/**
 * The fellowship_customers table: the signed-in user's permissions per customer (customerDao).
 */
@Dao
public interface FellowshipCustomerDAO {
    @Query("SELECT * FROM fellowship_customers")
    Flowable<List<FellowshipCustomer>> fetchAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(List<FellowshipCustomer> customers);

    @Query("DELETE FROM fellowship_customers")
    void clear();
}
