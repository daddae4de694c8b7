package o

import screens.LockNavigation

/** The moves that a screen asks of its host through the locks list view model's navigationEvents. */
sealed class NavigationEvent : LockNavigation.Event() {
    /** Back to the previous screen. */
    class GoBack : NavigationEvent()
}
