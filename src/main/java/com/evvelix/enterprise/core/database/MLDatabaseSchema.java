package com.evvelix.enterprise.core.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.evvelix.enterprise.core.model.Authorization;
import com.evvelix.enterprise.vaultenterprise.dao.AuthorizationDao;

/**
 * The entities and DAOs of {@link MLDatabase}, for room-compiler: from this holder it generates
 * the DAO implementations ({@code AuthorizationDao_Impl}, ...) that MLDatabase_Impl hands out. The
 * schema, its identity hash and the migrations are MLDatabase_Impl's; this holder is never opened.
 */
@Database(entities = {Authorization.class}, version = 205055, exportSchema = false)
@TypeConverters(Converters.class)
abstract class MLDatabaseSchema extends RoomDatabase {
    abstract AuthorizationDao authorizationDao();
}
