package com.evvelix.enterprise.vaultenterprise.viewmodel.locks;

import androidx.compose.ui.text.input.TextFieldValue;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import com.evvelix.enterprise.core.model.Lock;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

public final class EditDeviceGroupsViewModel extends ViewModel {
    public final CoroutineDispatcher ioDispatcher;
    public final CoroutineDispatcher dispatcher;
    public final uf.EditDeviceGroupsRepository editDeviceGroupsRepository;
    public final MutableStateFlow<EditDeviceGroupsScreenState> uiState;

    public EditDeviceGroupsViewModel(CoroutineDispatcher ioDispatcher, CoroutineDispatcher dispatcher,
            uf.EditDeviceGroupsRepository editDeviceGroupsRepository) {
        super();
        this.ioDispatcher = ioDispatcher;
        this.dispatcher = dispatcher;
        this.editDeviceGroupsRepository = editDeviceGroupsRepository;
        List empty;
        // One shared empty list seeds both list fields. The screen starts idle, with empty search
        // text.
        uiState = StateFlowKt.MutableStateFlow(new EditDeviceGroupsScreenState(false, false, null, empty = Collections.emptyList(),
                empty, LockUiState.Idle.INSTANCE, common.TextFields.empty()));
    }

    public final void updateUiState(LockUiState newUiState) {
        MutableStateFlow<EditDeviceGroupsScreenState> uiState = this.uiState;
        // Mask 95 (0b1011111) has only bit 5 clear, which lines up with newUiState.
        uiState.setValue(EditDeviceGroupsScreenState.copy((EditDeviceGroupsScreenState) uiState.getValue(), false,
                false, null, null, null, newUiState, null, 95));
    }

    /**
     * Loads the organization's groups and the lock as the API has it now (stored as it answers),
     * with the groups that hold it marked. The marks may change unless editLevel is NOT_ADMIN.
     */
    public final void load(Lock lock, AdminEditLevel editLevel) {
        updateUiState(LockUiState.Loading.INSTANCE);
        request(() -> {
            List<com.evvelix.enterprise.api.entity.GroupListItem> groups = editDeviceGroupsRepository.groups();
            Lock current = editDeviceGroupsRepository.refresh(lock);
            // mask 64 keeps the search text typed meanwhile
            return state -> EditDeviceGroupsScreenState.copy(state, editLevel != AdminEditLevel.NOT_ADMIN, false, current,
                    groups, current.groups, LockUiState.Ready.INSTANCE, null, 64);
        });
    }

    /** The search text; the groups shown are those whose name holds it. */
    public final void onSearchChanged(TextFieldValue searchText) {
        uiState.setValue(EditDeviceGroupsScreenState.copy(uiState.getValue(), false, false, null, null, null, null,
                searchText, 63));
    }

    /** Marks the group as one that holds the lock, or unmarks it; save sends the marks. */
    public final void toggleGroup(int groupId) {
        uiState.setValue(uiState.getValue().toggled(groupId));
    }

    /** Sends the marked groups to the API; the lock is stored as it answers, and the state is saved. */
    public final void save() {
        EditDeviceGroupsScreenState state = uiState.getValue();
        updateUiState(LockUiState.Loading.INSTANCE);
        request(() -> {
            Lock saved = editDeviceGroupsRepository.save(state.getLock(), state.getSelectedGroupIds());
            // mask 73 keeps canEdit, the groups and the search text
            return current -> EditDeviceGroupsScreenState.copy(current, false, true, saved, null, saved.groups,
                    LockUiState.Ready.INSTANCE, null, 73);
        });
    }

    /**
     * Runs the call on the io dispatcher, then applies the change it gives to the state on the
     * main one; a failure of the call leaves the state Failed.
     */
    private void request(Callable<Function1<EditDeviceGroupsScreenState, EditDeviceGroupsScreenState>> call) {
        ioDispatcher.dispatch(EmptyCoroutineContext.INSTANCE, () -> {
            Function1<EditDeviceGroupsScreenState, EditDeviceGroupsScreenState> change;
            try {
                change = call.call();
            } catch (Exception e) {
                // a checked exception (no connection) arrives wrapped by the blocking call
                LockUiState failed = new LockUiState.Failed(
                        e.getClass() == RuntimeException.class && e.getCause() != null ? e.getCause() : e);
                change = state -> EditDeviceGroupsScreenState.copy(state, false, false, null, null, null, failed, null, 95);
            }
            Function1<EditDeviceGroupsScreenState, EditDeviceGroupsScreenState> apply = change;
            dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, () -> uiState.setValue(apply.invoke(uiState.getValue())));
        });
    }
}
