package com.evvelix.enterprise.vaultenterprise.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.evvelix.enterprise.core.model.Group;

import java.util.List;

import io.reactivex.Flowable;
import kotlinx.coroutines.flow.Flow;

/**
 * The site_groups table.
 */
@Dao
public interface GroupDAO {
    @Query("SELECT * FROM site_groups ORDER BY group_name")
    Flowable<List<Group>> selectAll();

    @Query("SELECT * FROM site_groups ORDER BY group_name")
    Flow<List<Group>> observeGroups();

    @Query("SELECT * FROM site_groups WHERE group_identifier = :groupId")
    Flow<List<Group>> getGroupsById(int groupId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(Group... groups);

    @Query("DELETE FROM site_groups WHERE group_identifier = :groupId")
    void removeGroup(int groupId);

    @Query("DELETE FROM site_groups")
    void deleteAll();
}
