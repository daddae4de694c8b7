/*
 * Loads the group list for a screen. fetchGroups marks groupsState as Loading, asks the repository
 * on ioDispatcher, then hands the result to updateGroupsResult on mainDispatcher.
 */
package com.evvelix.enterprise.vaultenterprise.viewmodel.groups

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import uf.GroupsRepository

class GroupListViewModel(
    val ioDispatcher: CoroutineDispatcher,
    val mainDispatcher: CoroutineDispatcher,
    val groupsRepository: GroupsRepository,
) : ViewModel() {
    val groups: List<Any> = emptyList()
    val groupsState = mutableStateOf<GroupsResult>(GroupsResult.Loading(null))
    val searchFieldState = mutableStateOf(TextFieldValue())

    fun fetchGroups(isApiCall: Boolean) {
        // Loading is set before the launch so it shows at once; overlapping calls each start a
        // fetch, and whichever ends last sets the state.
        groupsState.value = GroupsResult.Loading(null)
        viewModelScope.launch(ioDispatcher) {
            val result = groupsRepository.fetchGroups(isApiCall)
            launch(mainDispatcher) { updateGroupsResult(result) }
        }
    }

    fun updateGroupsResult(result: GroupsResult) {
        groupsState.value = result
    }
}
