package routes

/** The e-mail step's next screens, as routes ([Routes.open]). */
sealed class Screen(private val path: String) {
    fun route(): String = path

    /** The time window of the lock's entry right, for a known user. */
    class EditEntryRight(lockId: String, workflow: String) : Screen(Routes.path(Routes.SET_TIME, lockId, workflow))

    /** A new user's name (then the time window); the user has no id yet. */
    class EditEntry(lockId: String, workflow: String, userId: String?) :
        Screen(Routes.path(Routes.NEW_USER, lockId, workflow, userId))
}
