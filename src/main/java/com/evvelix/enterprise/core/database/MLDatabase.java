package com.evvelix.enterprise.core.database;

import androidx.room.RoomDatabase;

import com.evvelix.enterprise.vaultenterprise.dao.AuthorizationDao;
import com.evvelix.enterprise.vaultenterprise.dao.CustomerSpaceDAO;
import com.evvelix.enterprise.vaultenterprise.dao.DeviceGroupDAO;
import com.evvelix.enterprise.vaultenterprise.dao.DeviceShareInfosDAO;
import com.evvelix.enterprise.vaultenterprise.dao.FellowshipCustomerDAO;
import com.evvelix.enterprise.vaultenterprise.dao.GroupDAO;
import com.evvelix.enterprise.vaultenterprise.dao.GroupUserDAO;
import com.evvelix.enterprise.vaultenterprise.dao.LockDAO;
import com.evvelix.enterprise.vaultenterprise.dao.LogDAO;
import com.evvelix.enterprise.vaultenterprise.dao.PendingAckDAO;
import com.evvelix.enterprise.vaultenterprise.dao.RoleScheduleDAO;
import com.evvelix.enterprise.vaultenterprise.dao.UsersDao;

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

    public abstract LockDAO getLockDao();

    public abstract LogDAO getLogDao();

    public abstract AuthorizationDao getAuthorizationDao();

    public abstract GroupDAO getGroupDao();

    public abstract DeviceGroupDAO getDeviceGroupDao();

    public abstract DeviceShareInfosDAO getDeviceShareInfosDao();

    public abstract PendingAckDAO getPendingAckDao();

    public abstract RoleScheduleDAO getRoleScheduleDao();

    public abstract FellowshipCustomerDAO getFellowshipCustomerDao();

    public abstract CustomerSpaceDAO getCustomerSpaceDao();

    public abstract UsersDao getUsersDao();

    public abstract GroupUserDAO getGroupUserDao();

    /** Clears every table (Room's clearAllTables) under the name some callers use. */
    public void MediaBrowserCompat$SearchResultReceiver() {
        clearAllTables();
    }

}
