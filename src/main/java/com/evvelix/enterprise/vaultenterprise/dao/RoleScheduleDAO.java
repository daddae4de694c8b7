package com.evvelix.enterprise.vaultenterprise.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.evvelix.enterprise.core.model.RoleSchedule;

import java.util.List;

import io.reactivex.Flowable;

/**
 * The role_schedules table.
 */
@Dao
public interface RoleScheduleDAO {
    @Query("SELECT * FROM role_schedules WHERE customerId = :customerId")
    Flowable<List<RoleSchedule>> observeForCustomer(int customerId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(List<RoleSchedule> roleSchedules);

    @Query("DELETE FROM role_schedules")
    void clear();
}
