package o

/** The signed-in state that the user loader reaches from the stored authorization. */
sealed class AccessState {
    object Initial : AccessState()
    object Unauthorized : AccessState()
    object Authorized : AccessState()
    object TermsOfUseRequired : AccessState()
    object PasswordExpired : AccessState()
}

/** One state of the user loader. */
data class UserState(val access: AccessState)
