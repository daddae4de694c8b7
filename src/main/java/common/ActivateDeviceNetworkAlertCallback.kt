package common

import android.os.Parcelable

/**
 * The choices of the activation screen's alerts: the action buttons (with the device id they are
 * for, when any), the settings they lead to, and cancel and dismiss.
 */
interface ActivateDeviceNetworkAlertCallback {
    fun actionSourceSettings()

    fun actionFun(_deviceId: String?)

    fun actionPermissionSettings()

    fun actionFun2(_deviceId: String?)

    fun actionFunWithParcel(parcel: Parcelable)

    fun actionAskPermission()

    fun cancelFun()

    fun dismissSourceAlert()

    fun dismissPermissionAlert()

    fun onDismiss()
}
