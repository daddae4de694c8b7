package database

/** The stored sign-in. */
typealias AuthorizationDao = com.evvelix.enterprise.vaultenterprise.dao.AuthorizationDao

/** The stored locks. */
typealias LockDao = com.evvelix.enterprise.vaultenterprise.dao.LockDAO

/** The weekly hours in which a role may use the locks of a customer. */
typealias LockSettings = com.evvelix.enterprise.vaultenterprise.dao.RoleScheduleDAO
