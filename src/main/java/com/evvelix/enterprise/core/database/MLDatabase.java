package com.evvelix.enterprise.core.database;

import androidx.room.RoomDatabase;

import com.evvelix.enterprise.vaultenterprise.dao.AuthorizationDao;

/**
 * Each migration class below keeps an instance of its own empty marker type.
 */
public abstract class MLDatabase extends RoomDatabase {

    // Migrations markers
    public static final class LocksMarker {}
    public static final class LogsMarker {}
    public static final class BridgesMarker {}
    public static final class GroupsMarker {}
    public static final class DeviceGroupsMarker {}
    public static final class PhoneNumberMarker {}

    public abstract AuthorizationDao getAuthorizationDao();

}
