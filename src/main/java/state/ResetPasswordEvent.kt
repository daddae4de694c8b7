package state

/** One-off steps of the reset-password screen, from its view model. */
sealed class ResetPasswordEvent {
    /** Leave the screen. */
    object Back : ResetPasswordEvent()

    /** The reset e-mail is on its way: hand the request on to sign-in. */
    object Submit : ResetPasswordEvent()

    object ShowLoading : ResetPasswordEvent()

    object HideLoading : ResetPasswordEvent()
}
