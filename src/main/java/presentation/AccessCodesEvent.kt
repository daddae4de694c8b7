package presentation

/** What the user does on the access codes screen. */
sealed class AccessCodesEvent {
    /** A tap on the primary code (or the primary directional code). */
    object EditPrimaryCodeClicked : AccessCodesEvent()

    /** A tap on a secondary code; [index] is its slot from 0. */
    data class EditSecondaryCodeClicked(val index: Int) : AccessCodesEvent()

    /** The back arrow. */
    object Close : AccessCodesEvent()
}
