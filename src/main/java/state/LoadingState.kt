package state

/** Whether a screen waits for a request. */
sealed class LoadingState {
    object Idle : LoadingState()

    object Loading : LoadingState()
}
