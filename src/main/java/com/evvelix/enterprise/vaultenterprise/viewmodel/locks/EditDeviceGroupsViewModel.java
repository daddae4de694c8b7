package com.evvelix.enterprise.vaultenterprise.viewmodel.locks;

import a3.TextInputValue;

import i5.BaseViewModel;

import qj.Dispatcher;

import tj.Flows;
import tj.MutableFlow;

import ui.EmptyEntries;

public final class EditDeviceGroupsViewModel extends BaseViewModel {
    public final Dispatcher ioDispatcher;
    public final Dispatcher dispatcher;
    public final uf.EditDeviceGroupsRepository editDeviceGroupsRepository;
    public final MutableFlow uiState;

    public EditDeviceGroupsViewModel(zj.IoDispatcher ioDispatcher, Dispatcher dispatcher,
            uf.EditDeviceGroupsRepository editDeviceGroupsRepository) {
        super();
        this.ioDispatcher = ioDispatcher;
        this.dispatcher = dispatcher;
        this.editDeviceGroupsRepository = editDeviceGroupsRepository;
        EmptyEntries empty;
        // One shared empty list seeds both list fields. The screen starts idle, with empty search
        // text.
        uiState = Flows.mutable(new EditDeviceGroupsScreenState(false, false, null, empty = EmptyEntries.INSTANCE,
                empty, EditDeviceGroupsUiState.Idle.INSTANCE, new TextInputValue(null, 0L, 7)));
    }

    public final void updateUiState(EditDeviceGroupsUiState newUiState) {
        MutableFlow uiState = this.uiState;
        // Mask 95 (0b1011111) has only bit 5 clear, which lines up with newUiState.
        uiState.setValue(EditDeviceGroupsScreenState.copy((EditDeviceGroupsScreenState) uiState.getValue(), false,
                false, null, null, null, newUiState, null, 95));
    }
}
