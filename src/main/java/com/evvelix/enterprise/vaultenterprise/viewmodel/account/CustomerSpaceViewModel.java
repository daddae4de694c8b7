/*
 * Declares only a constructor and no fields, so instances carry no state of their own.
 */
package com.evvelix.enterprise.vaultenterprise.viewmodel.account;

import androidx.compose.runtime.SnapshotStateKt;

import androidx.lifecycle.ViewModel;

public final class CustomerSpaceViewModel extends ViewModel {

    public CustomerSpaceViewModel() {
        SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    }
}
