package o

/*
 * The JSON bodies of the broker messages (the live sync) that the processes in this package's
 * names read.
 */

/** AddGroup: the group the user was added to. */
data class GroupMessage(val groupId: Int)

/** RemoveGroup: the group that was removed. */
data class RemoveGroupMessage(val groupId: Int)

/** AdminChange: whether the signed-in user is an administrator now. */
data class AdminChangeMessage(val isAdmin: Boolean)

/** A device's settings message (PadlockDeviceSettings, ...): the device whose settings changed ([write], its id). */
class getRequestedScopes {
    @JvmField
    @com.google.gson.annotations.SerializedName("id")
    var write: Int = 0
}
