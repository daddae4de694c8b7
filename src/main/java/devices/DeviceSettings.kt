package devices

import com.google.gson.annotations.SerializedName

/**
 * The settings block of a device in the VE API's device items (ConnectedLockListItem.deviceSettings):
 * the settings the lock has, and those asked for that it has not taken yet (pending; the lock
 * takes them over Bluetooth when the app next meets it). Codes come as the primary code and the
 * five secondary slots (null where a slot holds no code; a pending empty code is a removal that
 * waits), nicknames as the primary code's and the
 * secondary slots' (6 entries). A null member says nothing of that setting.
 */
class DeviceSettings {
    @SerializedName("autoRelockDelaySeconds")
    var autoRelockDelaySeconds: Int? = null

    @SerializedName("pendingAutoRelockDelaySeconds")
    var pendingAutoRelockDelaySeconds: Int? = null

    @SerializedName("primaryPasscode")
    var primaryPasscode: String? = null

    @SerializedName("pendingPrimaryPasscode")
    var pendingPrimaryPasscode: String? = null

    @SerializedName("secondaryPasscodes")
    var secondaryPasscodes: List<String?>? = null

    @SerializedName("pendingSecondaryPasscodes")
    var pendingSecondaryPasscodes: List<String?>? = null

    @SerializedName("nicknames")
    var nicknames: List<String?>? = null
}
