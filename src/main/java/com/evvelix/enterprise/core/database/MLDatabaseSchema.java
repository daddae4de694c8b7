package com.evvelix.enterprise.core.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.evvelix.enterprise.core.model.Authorization;
import com.evvelix.enterprise.core.model.CustomerSpace;
import com.evvelix.enterprise.core.model.DeviceGroup;
import com.evvelix.enterprise.core.model.DeviceShareInfos;
import com.evvelix.enterprise.core.model.FellowshipCustomer;
import com.evvelix.enterprise.core.model.Group;
import com.evvelix.enterprise.core.model.GroupUser;
import com.evvelix.enterprise.core.model.Lock;
import com.evvelix.enterprise.core.model.Log;
import com.evvelix.enterprise.core.model.PendingAck;
import com.evvelix.enterprise.core.model.RoleSchedule;
import com.evvelix.enterprise.core.model.UserListItem;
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
 * The entities and DAOs of {@link MLDatabase}, for room-compiler: from this holder it generates
 * the DAO implementations ({@code AuthorizationDao_Impl}, ...) that MLDatabase_Impl hands out. The
 * schema, its identity hash and the migrations are MLDatabase_Impl's; this holder is never opened.
 */
@Database(entities = {Lock.class, Log.class, Authorization.class, Group.class, DeviceGroup.class, DeviceShareInfos.class,
        PendingAck.class, RoleSchedule.class, FellowshipCustomer.class, CustomerSpace.class, UserListItem.class, GroupUser.class}, version = 205055, exportSchema = false)
@TypeConverters(Converters.class)
abstract class MLDatabaseSchema extends RoomDatabase {
    abstract LockDAO getLockDao();
    abstract LogDAO getLogDao();
    abstract AuthorizationDao getAuthorizationDao();
    abstract GroupDAO getGroupDao();
    abstract DeviceGroupDAO getDeviceGroupDao();
    abstract DeviceShareInfosDAO getDeviceShareInfosDao();
    abstract PendingAckDAO getPendingAckDao();
    abstract RoleScheduleDAO getRoleScheduleDao();
    abstract FellowshipCustomerDAO getFellowshipCustomerDao();
    abstract CustomerSpaceDAO getCustomerSpaceDao();
    abstract UsersDao getUsersDao();
    abstract GroupUserDAO getGroupUserDao();
}
