package com.evvelix.enterprise.vaultenterprise.viewmodel.locks;

import ag.ProfileRefresherUtil;

import com.evvelix.enterprise.core.model.Lock;

import gg.DeviceOperationState;
import gg.WorkflowController;

import i5.BaseViewModel;
import i5.StateStore;

import java.util.Objects;

import tf.DeviceDetailsScreen;
import tf.DeviceSheet;

import tj.Flows;
import tj.MutableFlow;

import uf.LockRepository;

/**
 * Screen state is kept in savedStateHandle under the key "state". Every read and write goes
 * through getState and setState.
 */
public final class DeviceDetailsViewModel extends BaseViewModel {
    public uh.Subscription subscription;
    public WorkflowController lockWorkflow;
    public final ge.LockService lockService;
    public final LockRepository lockRepository;
    public final ProfileRefresherUtil profileRefresherUtil;
    public final ge.ErrorHandler errorHandler;
    public final StateStore savedStateHandle;
    public final uf.CustomerSpaceRepository customerSpaceRepository;
    public final uf.FellowshipCustomerRepository fellowshipCustomerRepository;
    public final qj.Dispatcher ioDispatcher;
    public final qj.Dispatcher dispatcher;
    public final uh.SubscriptionSet compositeDisposable;
    public final ti.LazyValue sheetEvents;
    public qi.EventSubject<DeviceDetailsScreen.Event> events;
    public final MutableFlow uiState;
    public DeviceOperationState operationState;

    public DeviceDetailsViewModel(ge.LockService lockService, LockRepository lockRepository,
            ProfileRefresherUtil profileRefresherUtil, ge.ErrorHandler errorHandler, StateStore savedStateHandle,
            ce.AuthorizationRepository authorizationRepository, uf.CustomerSpaceRepository customerSpaceRepository,
            uf.FellowshipCustomerRepository fellowshipCustomerRepository, zj.IoDispatcher ioDispatcher,
            qj.Dispatcher dispatcher) {
        super();
        this.lockService = lockService;
        this.lockRepository = lockRepository;
        this.profileRefresherUtil = profileRefresherUtil;
        this.errorHandler = errorHandler;
        this.savedStateHandle = savedStateHandle;
        this.customerSpaceRepository = customerSpaceRepository;
        this.fellowshipCustomerRepository = fellowshipCustomerRepository;
        this.ioDispatcher = ioDispatcher;
        this.dispatcher = dispatcher;
        compositeDisposable = new uh.SubscriptionSet();
        sheetEvents = ne.Lazies.of(gg.SheetEventsInitializer.INSTANCE);
        events = new qi.EventSubject<>();
        uiState = Flows.mutable(DeviceDetailsUiState.Initial.INSTANCE);
        operationState = new DeviceOperationState(0);
    }

    @Override
    public final void onCleared() {
        // All pooled subscriptions are cleared, and the separate one is cancelled if it was ever
        // set.
        compositeDisposable.clear();
        uh.Subscription subscription = this.subscription;
        if (subscription != null) {
            subscription.cancel();
        }
    }

    public final gg.DeviceDetailsState updateDevice(gg.DeviceInfo device) {
        // Mask 8388606 (2^23 - 2) has only bit 0 clear, which lines up with the device argument.
        return setState(gg.DeviceDetailsState.copy(getState(), device, false, null, null, null, null, null, false, null,
                null, false, false, false, false, false, false, false, false, null, null, null, null, false, 8388606));
    }

    public final void clearError(ge.VaultEnterpriseError vaultEnterpriseError) {
        gg.DeviceDetailsState current = getState();
        // The error is cleared only if the stored error is this exact instance, so a newer error
        // stays.
        if (current.error == vaultEnterpriseError) {
            // Mask 8388351 has only bit 8 clear, which lines up with the ninth value, passed as
            // null.
            setState(gg.DeviceDetailsState.copy(current, null, false, null, null, null, null, null, false, null, null,
                    false, false, false, false, false, false, false, false, null, null, null, null, false, 8388351));
        }
    }

    public final qi.EventSubject<DeviceSheet.Event> getSheetEvents() {
        Object value = sheetEvents.getValue();
        return (qi.EventSubject) value;
    }

    public final gg.DeviceDetailsState getState() {
        gg.DeviceDetailsState state = (gg.DeviceDetailsState) savedStateHandle.get("state");
        // If no state is stored, a new default is returned on each call and nothing is written.
        return state == null ? new gg.DeviceDetailsState(null, 8388607) : state;
    }

    public final void start(Lock lock, me.Profile.UserInfo userInfo, gg.Workflow workflow, me.AccessGrant grant,
            me.UserPermissions permissions, fj.NullaryCallback<ti.UnitValue> onReady) {
        // Stored state and operationState are reset first, so nothing from a previous device
        // carries over.
        gg.DeviceDetailsState initialState = new gg.DeviceDetailsState(null, 8388607);
        StateStore handle = savedStateHandle;
        handle.set(initialState, "state");
        operationState = new DeviceOperationState(0);
        boolean hasGrant = grant != null;
        // The role depends on whether an access grant was passed.
        oe.UserRole role = oe.UserRole.Companion.of(lock, userInfo, hasGrant);
        gg.DeviceInfo device = new gg.DeviceInfo(role, permissions, lock, null, null, null, 1016);
        // Mask 7864319 has only bit 19 clear, which lines up with the workflow argument.
        gg.DeviceDetailsState withWorkflow = gg.DeviceDetailsState.copy(new gg.DeviceDetailsState(device, 8388606),
                null, false, null, null, null, null, null, false, null, null, false, false, false, false, false, false,
                false, false, null, workflow, null, null, false, 7864319);
        gg.DeviceDetailsState result;
        switch (workflow) {
            case StandardWorkflow:
                // Mask 8257535 has only bit 17 clear, which lines up with the 18th value. That
                // value is true here and false in the default branch.
                result = gg.DeviceDetailsState.copy(withWorkflow, null, false, null, null, null, null, null, false,
                        null, null, false, false, false, false, false, false, false, true, null, null, null, null,
                        false, 8257535);
                break;
            default:
                result = gg.DeviceDetailsState.copy(withWorkflow, null, false, null, null, null, null, null, false,
                        null, null, false, false, false, false, false, false, false, false, null, null, null, null,
                        false, 8257535);
                break;
        }
        handle.set(result, "state");
        // onReady runs only after the final state is stored.
        onReady.call();
    }

    public final gg.DeviceDetailsState setState(gg.DeviceDetailsState newState) {
        savedStateHandle.set(newState, "state");
        // The value is read back from the store rather than returning newState.
        return getState();
    }

    public static final class DeviceStateRules {
        /**
         * Returns false when the device has no permissions or no role. An admin is always allowed.
         * With group access, ViewGroups is allowed, and EditGroups needs canEditGroups to be
         * exactly TRUE. Any other case goes to the role.
         */
        public static boolean isAllowed(gg.DeviceDetailsState state, oe.Permission permission) {
            gg.DeviceInfo device = state.device;
            me.UserPermissions permissions = device.permissions;
            boolean allowed = false;
            if (permissions != null) {
                oe.UserRole role = device.role;
                if (role != null) {
                    if (role != oe.UserRole.ADMIN) {
                        oe.Permission viewGroups = oe.Permission.ViewGroups;
                        boolean groupAccess = device.groupAccess;
                        if (permission != viewGroups || !groupAccess) {
                            if (permission == oe.Permission.EditGroups && groupAccess) {
                                Boolean granted = Boolean.TRUE;
                                // A null canEditGroups counts as not granted.
                                return Objects.equals(permissions.canEditGroups, granted);
                            }
                            return role.allows(permission, permissions);
                        }
                    }
                    allowed = true;
                }
            }
            return allowed;
        }

        /**
         * True if the primary code is both supported and permitted, or the secondary codes are
         * both supported and permitted.
         */
        public static boolean canViewCodes(gg.DeviceDetailsState state) {
            gg.DeviceInfo device = state.device;
            if (!te.Capabilities.has(device.capabilities, te.Capability.HAS_PRIMARY_CODE)
                    || !isAllowed(state, oe.Permission.ViewPrimaryCode)) {
                te.Capability secondaryCodes = te.Capability.HAS_SECONDARY_CODES;
                if (!te.Capabilities.has(device.capabilities, secondaryCodes)
                        || !isAllowed(state, oe.Permission.ViewSecondaryCode)) {
                    return false;
                }
            }
            return true;
        }

        public static boolean canAccessCurrentCode(gg.DeviceDetailsState state) {
            // The current code needs the primary-code capability as well as the permission.
            return te.Capabilities.has(state.device.capabilities, te.Capability.HAS_PRIMARY_CODE)
                    && isAllowed(state, oe.Permission.AccessCurrentTac);
        }
    }
}
