/*
 * Holds the state store and lock repository it is given and makes a new event subject of its own,
 * with no methods beyond setup.
 */
package com.evvelix.enterprise.vaultenterprise.viewmodel.locks;

import i5.BaseViewModel;
import i5.StateStore;

import tf.EditNameEvent;

import uf.LockRepository;

public final class EditNameViewModel extends BaseViewModel {
    public final LockRepository lockRepository;
    public final StateStore savedStateHandle;
    public final qi.EventSubject<EditNameEvent> events;

    public EditNameViewModel(StateStore savedStateHandle, LockRepository lockRepository) {
        super();
        this.lockRepository = lockRepository;
        this.savedStateHandle = savedStateHandle;
        events = new qi.EventSubject<>();
    }
}
