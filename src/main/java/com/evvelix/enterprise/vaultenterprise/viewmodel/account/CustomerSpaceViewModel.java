package com.evvelix.enterprise.vaultenterprise.viewmodel.account;

import compose.StateFactory;

import snapshot.EqualityPolicy;

import lifecycle.BaseViewModel;

public final class CustomerSpaceViewModel extends BaseViewModel {

    /**
     * The state starts as null and is not stored in a field.
     */
    public CustomerSpaceViewModel() {
        StateFactory.mutableState(null, EqualityPolicy.STRUCTURAL);
    }
}
