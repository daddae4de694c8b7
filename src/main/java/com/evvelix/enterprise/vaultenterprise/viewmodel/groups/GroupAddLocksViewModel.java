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
 * Holds the chosen locks, the search text, the filtered list and a loading flag. Selections and
 * results start as the shared empty list, and loading starts false.
 */
public final class GroupAddLocksViewModel extends ViewModel {
    public final GroupsRepository groupsRepository;
    public final pe.LockDataSource lockDataSource;
    public final MutableStateFlow selectedLocks;
    public final MutableStateFlow searchQuery;
    public final MutableState filteredLocks;
    public final MutableState isLoading;

    public GroupAddLocksViewModel(GroupsRepository groupsRepository, pe.LockDataSource lockDataSource) {
        super();
        this.groupsRepository = groupsRepository;
        this.lockDataSource = lockDataSource;
        java.util.List empty = Collections.emptyList();
        selectedLocks = StateFlowKt.MutableStateFlow(empty);
        searchQuery = StateFlowKt.MutableStateFlow(TextFields.empty());
        SnapshotMutationPolicy policy = SnapshotStateKt.structuralEqualityPolicy();
        // With the structural policy, writing a value equal to the current one does not count as a
        // change.
        filteredLocks = SnapshotStateKt.mutableStateOf(empty, policy);
        isLoading = SnapshotStateKt.mutableStateOf(Boolean.FALSE, policy);
    }
}
