package o

/** Hears the choice made in one of the app's alert dialogs (MLDialogFragment). */
interface AlertListener {
    /** The action button was pressed; text is the alert's data for the action, if it has any. */
    fun actionFun(text: String?)
}
