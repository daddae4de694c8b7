package com.evvelix.enterprise.vaultenterprise.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.evvelix.enterprise.core.model.UserListItem;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * Rows of the users table: the users of the signed-in customer as the last sync stored them, plus
 * the user's own favourite flag.
 */
@Dao
public interface UsersDao {
    /** The users of a customer, again on every change of the table. */
    @Query("SELECT * FROM users WHERE customerId = :customerId ORDER BY uiName COLLATE NOCASE")
    Flowable<List<UserListItem>> read(int customerId);

    /** Sets a user's favourite flag (1 or 0). */
    @Query("UPDATE users SET isFavorite = :favorite WHERE id = :userId")
    Completable write(int userId, int favorite);

    /** Every stored user. */
    @Query("SELECT * FROM users")
    Single<List<UserListItem>> IconCompatParcelizer();

    /** Marks a stored user as a favourite (the favourites kept in the preferences, at start). */
    @Query("UPDATE users SET isFavorite = 1 WHERE id = :userId")
    void RemoteActionCompatParcelizer(int userId);

    /** Up to limit users whose name or user name matches the pattern (e.g. "%ann%"). */
    @Query("SELECT * FROM users WHERE uiName LIKE :pattern OR fullName LIKE :pattern OR username LIKE :pattern ORDER BY uiName COLLATE NOCASE LIMIT :limit")
    Single<List<UserListItem>> searchUsers(String pattern, int limit);

    @Query("SELECT * FROM users ORDER BY uiName COLLATE NOCASE LIMIT :limit")
    Single<List<UserListItem>> getUsers(int limit);

    /** Deletes a user deleted on the server, or one that it no longer lists. */
    @Query("DELETE FROM users WHERE id = :userId")
    void deleteById(int userId);

    @Query("DELETE FROM users")
    void clear();

    /** Every stored user (the signed-in customer's), again on every change of the table. */
    @Query("SELECT * FROM users ORDER BY uiName COLLATE NOCASE")
    Flowable<List<UserListItem>> observeAll();

    /** The stored user of the id (none or one), again on every change of the table. */
    @Query("SELECT * FROM users WHERE id = :userId")
    Flowable<List<UserListItem>> observeById(int userId);

    /** Stores users (new ones, or ones changed on the server). */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UserListItem... users);
}
