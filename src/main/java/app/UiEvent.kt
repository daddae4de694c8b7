package app

import com.evvelix.enterprise.api.util.VaultEnterpriseError

/** What a screen tells its [Presenter] of itself. */
sealed class UiEvent {
    /** The screen shows [error], which the presenter then reports through its view and clears. */
    data class Error(val error: VaultEnterpriseError) : UiEvent()
}
