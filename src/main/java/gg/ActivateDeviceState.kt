package gg

import com.evvelix.enterprise.core.model.enums.ActivationMode
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.ActivateDeviceResult

/**
 * What the activation screen holds: how the device was entered (an ActivationMode value), its
 * device id and activation code as entered, the app id sent along, whether the entry is complete
 * ([value], null until the first edit) and the last activation's result, read once.
 * The scanner writes the id and code in place.
 */
data class ActivateDeviceState(
    val activationMode: Int = ActivationMode.EnterActivationCode.value,
    var deviceId: String = "",
    var activationCode: String = "",
    val appId: String? = null,
    val activateDeviceState: ActivateDeviceResult? = null,
    var value: Boolean? = null,
)
