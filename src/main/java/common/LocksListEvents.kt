package common

import action.ListAction
import com.evvelix.enterprise.core.model.CustomerSpace

/** An action a screen asks of the locks list (its view model's actionEvents). */
sealed class LocksListAction : ListAction() {
    /** Show the customer spaces to choose from. */
    class Request : LocksListAction()
}

/** What the locks list tells the other screens. */
sealed class LocksListEvent {
    sealed class CustomerEvent : LocksListEvent() {
        /** A customer space was chosen in the list. */
        class Selected(val customerSpace: CustomerSpace) : CustomerEvent()
    }
}
