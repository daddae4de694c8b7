package navigation

/** Why the entry right editor leaves the e-mail step: the user is known, or is a new user of the app. */
enum class Cause {
    NONE,
    /** A known user: the time window comes next. */
    EDIT_USER_ENTRY,
    /** An address without a user: the new user's name comes next. */
    EDIT_APP_USER_ENTRY,
    /** As [EDIT_APP_USER_ENTRY]: the new user's name comes next. */
    EDIT_BT_USER_ENTRY,
}
