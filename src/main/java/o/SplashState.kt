package o

/** Where the app goes from the splash screen; Loading while the stored sign-in is checked. */
enum class StartupDestination { Loading, SignIn, LocksList, TermsOfUse, NewPassword }

/** What the splash screen shows: the destination that the user loader decided on. */
data class SplashState(val destination: StartupDestination) {
    companion object {
        /** The splash state for a user loader state. */
        @JvmStatic
        fun of(state: UserState): SplashState = SplashState(
            when (state.access) {
                AccessState.Initial -> StartupDestination.Loading
                AccessState.Unauthorized -> StartupDestination.SignIn
                AccessState.Authorized -> StartupDestination.LocksList
                AccessState.TermsOfUseRequired -> StartupDestination.TermsOfUse
                AccessState.PasswordExpired -> StartupDestination.NewPassword
            }
        )
    }
}
