package callbacks

import android.os.Parcelable

/** What the user does with an alert: its buttons (the positive one hands back the alert's data), link, text, closing. */
interface DialogCallback {
    fun onOpened()
    fun onPositiveClicked(actionData: Parcelable?)
    fun onNegativeClicked()
    fun onNeutralClicked()
    fun onLinkClicked(actionData: String?)
    fun onCloseClicked()
    fun onTextSubmitted(input: String?)
    fun onBackPressed()
    fun onDismiss()
}
