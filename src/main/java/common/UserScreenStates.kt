package common

/** The base of the screens' state objects. */
abstract class ViewState

/** A filter of the users list by the text searched for (empty: every user). */
data class SearchFilter(val text: String = "")

/** Where a user screen goes after an operation. */
sealed class NavigationEvent {
    /** The user shown was deleted: the screen goes back. */
    object UserDeleted : NavigationEvent()
}
