/*
 * Holds a saved-state handle and a lock repository, both rejected when null before being stored,
 * plus an event relay of EditLockNoteEvent; no methods are declared beyond the constructor.
 */
package com.evvelix.enterprise.vaultenterprise.viewmodel;

import lang.Checks;

import lifecycle.BaseViewModel;
import lifecycle.StateHandle;

import relay.EventRelay;

import screens.EditLockNoteEvent;

import repository.LockRepository;

public final class EditLockNoteViewModel extends BaseViewModel {
    public final StateHandle savedStateHandle;
    public final EventRelay<EditLockNoteEvent> state;
    public final LockRepository lockRepository;

    public EditLockNoteViewModel(StateHandle savedStateHandle, LockRepository lockRepository) {
        Checks.checkParameterNotNull(savedStateHandle, "savedStateHandle");
        Checks.checkParameterNotNull(lockRepository, "lockRepository");
        this.savedStateHandle = savedStateHandle;
        this.lockRepository = lockRepository;
        // Each construction makes its own relay, so two models never share events.
        EventRelay<EditLockNoteEvent> eventRelay = new EventRelay<>();
        this.state = eventRelay;
    }

}
