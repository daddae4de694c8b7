package com.evvelix.enterprise.vaultenterprise.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.evvelix.enterprise.core.model.GroupUser;

import java.util.List;

import io.reactivex.Flowable;

/**
 * The user_groups table: which users belong to which site group.
 */
@Dao
public interface GroupUserDAO {
    @Query("SELECT * FROM user_groups WHERE group_identifier = :groupId")
    Flowable<List<GroupUser>> observeByGroupId(int groupId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveAll(List<GroupUser> groupUsers);

    @Query("DELETE FROM user_groups WHERE group_identifier = :groupId")
    void clearGroup(int groupId);

    @Query("DELETE FROM user_groups")
    void clear();
}
