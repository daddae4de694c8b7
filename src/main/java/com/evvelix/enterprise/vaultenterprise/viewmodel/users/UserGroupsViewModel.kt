/*
 * Holds group screen state in a flow that callers assign first; loadGroups gets the next state
 * from the repository, and updateUiState replaces only the nested lock state.
 */
package com.evvelix.enterprise.vaultenterprise.viewmodel.users

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LockUiState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class UserGroupsViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
    private val repository: UserGroupsRepository,
) : ViewModel() {

    /**
     * Starts null; loadGroups dereferences it with !!, so it must be set first.
     */
    var uiState : MutableStateFlow<UserGroupsUiState>? = null

    /** Loads available groups without mutating state until the result is fully computed. */
    suspend fun loadGroups() {
        val currentState = uiState!!.value
        val nextState = repository.loadGroups(currentState)

        // Posted on the main dispatcher only after the repository returns, so observers see one
        // finished state.
        viewModelScope.launch(mainDispatcher) { uiState?.value = nextState }
    }

    fun updateUiState(
        newUiState : LockUiState
    ) {
        uiState?.value = uiState!!.value.copy(uiState = newUiState)
    }
}
