package o

/** Hears the choice made in one of the app's alert dialogs (MLDialogFragment). */
interface AlertListener {
    /** The action button was pressed; text is the alert's data for the action, if it has any. */
    fun actionFun(text: String?)

    /** The cancel button was pressed. */
    fun cancelFun() {}

    /** The second action button (copy) was pressed; text is the alert's data for the action. */
    fun actionFun2(text: String?) {}

    /** The dialog was closed, whichever way. */
    fun onDismiss() {}
}
