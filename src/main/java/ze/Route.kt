package ze

import routes.Routes

/** Where the time window step goes when it is done or left, as routes ([Routes.open]). */
sealed class Route(val route: String) {
    /** The lock's individual access (its members), showing the user's. */
    class Member(userId: String) : Route(Routes.path(Routes.MEMBERS, userId))

    /** The e-mail step of the workflow. */
    class EntryRightStatus(userId: String, workflow: String) : Route(Routes.path(Routes.ADD, userId, workflow))

    /** Where the users tab started the entry right from. */
    class Home : Route(Routes.HOME)

    /** The locks list. */
    class Locks : Route(Routes.LOCKS)

    /** The lock's details, where its access was shared with the user. */
    class MemberAccess(userId: String) : Route(Routes.path(Routes.DETAILS, userId))
}
