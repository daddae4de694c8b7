/*
 * Holds the state of a group-details screen: the group's title, a groups flow, the customers and
 * details lists, and two text field states. setId resets this state when the group changes and
 * starts a job on the IO dispatcher. That job reads the group's name into title and its entries
 * into customers. combineDetails joins the observed customers, the filtered groups, title and
 * groups into one flow through GroupDetailsCombiner, so any change to title or groups makes it
 * emit again. resetState and setState write only the groups flow.
 */
package com.evvelix.enterprise.vaultenterprise.viewmodel.groups

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fg.CustomerInfoCollector
import fg.GroupDetailsCombiner
import fg.GroupDetailsUiState
import i5.f0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import me.Customer
import me.GroupDetail
import me.GroupEntry
import uf.CustomerRepository
import uf.FilteredGroupsFlow
import uf.GroupsRepository

class GroupDetailsViewModel(
    val groupsRepository: GroupsRepository,
    val customerRepository: CustomerRepository,
    val savedStateHandle: f0_2
) : ViewModel() {

    /**
     * Starts at Idle, and resetState puts it back there.
     */
    val groups = MutableStateFlow<DelayedDisconnectCallback>(DelayedDisconnectCallback.Idle)
    val title = MutableStateFlow("")

    var customers: List<GroupEntry> = emptyList()
    var details: List<GroupDetail> = emptyList()

    private var loadJob: Job? = null

    val listState = mutableStateOf(TextFieldValue())
    val secondaryState = mutableStateOf(TextFieldValue())

    /**
     * Built from title and groups as they are at construction; setId replaces it with one that
     * also carries jobId.
     */
    var state: GroupDetailsUiState = GroupDetailsUiState(
        title = title.value,
        groups = groups.value
    )

    // Combines the customer data, the group list, the title and the screen state
    fun combineDetails(customer: Customer?) = combine(
        flow(CustomerInfoCollector(customerRepository.customerDao.observeCustomers(), customer)),
        FilteredGroupsFlow(
            groupsRepository.groupDao.observeGroups(), customer?.settings?.enabled == true
        ),
        title,
        groups,
        GroupDetailsCombiner(this, customer)
    )

    fun setId(groupId: Int?, jobId: Int?, groupDetailsList: Boolean) {
        // When groupId equals savedStateHandle.b("groupId") and groupDetailsList is false, nothing
        // is reset, so the loaded data and any running job are kept.
        if (groupId != savedStateHandle.b("groupId") || groupDetailsList) {
            savedStateHandle.c(groupId, "groupId")
            state = GroupDetailsUiState(
                jobId = jobId,
                title = title.value,
                groups = groups.value
            )
            // Cancelling first stops a load for the previous id from going on after the switch.
            loadJob?.cancel()
            customers = listOf()
            details = listOf()
            title.value = ""
            // Load the group's name and entries in the background
            if (groupId != null) {
                // Each lookup takes only the first emission of its flow, and a null leaves title
                // blank or customers empty; details is cleared above but not filled here.
                loadJob = viewModelScope.launch(Dispatchers.IO) {
                    groupsRepository.groupDao.getGroupsById(groupId).firstOrNull()
                        ?.let { title.value = it.name }

                    groupsRepository.groupEntries.observeByGroupId(groupId).firstOrNull()
                        ?.let { customers = it }
                }
            }
        }
    }

    fun resetState() {
        groups.value = DelayedDisconnectCallback.Idle
    }

    fun setState(newState: DelayedDisconnectCallback) {
        groups.value = newState
    }
}
