package com.evvelix.enterprise.vaultenterprise.viewmodel.groups;

import common.TextFields;

import androidx.compose.runtime.SnapshotStateKt;

import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.MutableState;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import uf.GroupsRepository;

import java.util.Collections;

/**
 * Holds the chosen users, the search text, the filtered list and a loading flag. Selections and
 * results start empty, and loading starts false.
 */
public final class GroupAddUsersViewModel extends ViewModel {
    public final GroupsRepository groupsRepository;
    public final MutableStateFlow selectedUsers;
    public final MutableStateFlow searchQuery;
    public final MutableState filteredUsers;
    public final MutableState isLoading;

    public GroupAddUsersViewModel(GroupsRepository groupsRepository) {
        super();
        this.groupsRepository = groupsRepository;
        java.util.List empty = Collections.emptyList();
        selectedUsers = StateFlowKt.MutableStateFlow(empty);
        searchQuery = StateFlowKt.MutableStateFlow(TextFields.empty());
        SnapshotMutationPolicy policy = SnapshotStateKt.structuralEqualityPolicy();
        // With the structural policy, writing an equal list does not count as a change.
        filteredUsers = SnapshotStateKt.mutableStateOf(empty, policy);
        isLoading = SnapshotStateKt.mutableStateOf(Boolean.FALSE, policy);
    }
}
