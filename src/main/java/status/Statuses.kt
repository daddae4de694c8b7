package status

/** A lock's status as the lists show it. */
typealias LockStatus = com.evvelix.enterprise.core.model.enums.LockStatus

/** A lock box's shackle status, by the same codes as [LockStatus] 0 to 9. */
typealias ShackleStatus = com.evvelix.enterprise.core.model.enums.ShackleStatus
