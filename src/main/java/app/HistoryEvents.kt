package app

/** What the history screen asks of its presenter's work: (re)load the lock's history. */
sealed class HistoryAction {
    object MLInitEvent : HistoryAction()
}

/** What the user does on the history screen. */
sealed class MLEvent {
    /** The back arrow. */
    object Back : MLEvent()
}

/** How a load of the history went: it runs, it brought the logs, or it failed (with the logs stored before). */
sealed class HistoryResult {
    object Loading : HistoryResult()

    data class Loaded(val history: List<com.evvelix.enterprise.core.model.Log>) : HistoryResult()

    data class Failed(val error: Throwable, val stored: List<com.evvelix.enterprise.core.model.Log>) : HistoryResult()
}
