/*
 * Sets up the starting state for a screen that picks items with a search: a selection and a search
 * query held in mutable flows, and a filtered list and a loading flag held in values with a
 * structural equality policy.
 */
package com.evvelix.enterprise.vaultenterprise.viewmodel.groups;

import a3.TextInputValue;

import d0.ComposeState;

import e1.EqualityPolicy;
import e1.MutableValue;

import i5.BaseViewModel;

import tj.Flows;
import tj.MutableFlow;

import uf.GroupsRepository;

import ui.EmptyItems;

public final class GroupAddLocksViewModel extends BaseViewModel {
    public final GroupsRepository groupsRepository;
    public final pe.LockDataSource lockDataSource;
    public final MutableFlow selectedLocks;
    public final MutableFlow searchQuery;
    public final MutableValue filteredLocks;
    public final MutableValue isLoading;

    public GroupAddLocksViewModel(GroupsRepository groupsRepository, pe.LockDataSource lockDataSource) {
        super();
        this.groupsRepository = groupsRepository;
        this.lockDataSource = lockDataSource;
        EmptyItems empty = EmptyItems.INSTANCE;
        selectedLocks = Flows.mutable(empty);
        // The query starts from a TextInputValue with null text and 0L.
        searchQuery = Flows.mutable(new TextInputValue(null, 0L, 7));
        EqualityPolicy policy = EqualityPolicy.STRUCTURAL;
        // The selection and the filtered list both start from the same EmptyItems instance.
        filteredLocks = ComposeState.of(empty, policy);
        isLoading = ComposeState.of(Boolean.FALSE, policy);
    }
}
