/*
 * Sets up the starting state for a screen that picks users with a search: a selection and a query
 * in mutable flows, and a filtered list and a loading flag in values with a structural equality
 * policy.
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

public final class GroupAddUsersViewModel extends BaseViewModel {
    public final GroupsRepository groupsRepository;
    public final MutableFlow selectedUsers;
    public final MutableFlow searchQuery;
    public final MutableValue filteredUsers;
    public final MutableValue isLoading;

    public GroupAddUsersViewModel(GroupsRepository groupsRepository) {
        super();
        this.groupsRepository = groupsRepository;
        EmptyItems empty = EmptyItems.INSTANCE;
        // The selection and the filtered list share the EmptyItems instance.
        selectedUsers = Flows.mutable(empty);
        searchQuery = Flows.mutable(new TextInputValue(null, 0L, 7));
        EqualityPolicy policy = EqualityPolicy.STRUCTURAL;
        filteredUsers = ComposeState.of(empty, policy);
        isLoading = ComposeState.of(Boolean.FALSE, policy);
    }
}
