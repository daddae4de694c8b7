package common

import com.evvelix.enterprise.api.entity.ConnectedLockListItem

/*
 * The JSON bodies of the broker messages (the live sync) that the processes in this package's
 * names read. Every message also carries its time (o.R$dimen).
 */

/** ActiveChange: whether the signed-in user is active. */
data class ActiveChangeMessage(val active: Boolean)

/** AddDevice: the device the user got access to. */
data class AddDeviceMessage(val device: ConnectedLockListItem)

/**
 * RemoveDevice: the device the user lost access to ([id]); [flag] true when it is gone for good,
 * [ids] the groups it left.
 */
data class RemoveDeviceMessage(val id: Int, val flag: Boolean?, val ids: List<Int>?)
