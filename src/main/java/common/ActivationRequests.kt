package common

import com.evvelix.enterprise.api.entity.ConnectedLockListItem
import com.google.gson.annotations.SerializedName

/*
 * Request and answer of the VE mobile API's device activation (o.inferFromValueType.activateDevice).
 */

/** A new device for the signed-in user's customer space: its device id and activation code. */
data class ActivateDeviceRequest(
    @SerializedName("deviceIdentifier") val deviceIdentifier: String,
    @SerializedName("activationCode") val activationCode: String,
    @SerializedName("appId") val appId: String?
)

/** The activated device as the list names it, and whether it must be set up on the lock next. */
data class ActivateDeviceResponse(
    @SerializedName("device") val device: ConnectedLockListItem,
    @SerializedName("needsProvisioning") val needsProvisioning: Boolean
)
