package com.evvelix.enterprise.vaultenterprise.viewmodel.locks;

import androidx.lifecycle.ViewModel;

import com.evvelix.enterprise.core.model.Lock;
import com.evvelix.enterprise.core.model.Log;
import com.evvelix.enterprise.vaultenterprise.ble.CodeType;

import com.evvelix.enterprise.api.util.VaultEnterpriseError;
import com.evvelix.enterprise.core.model.Authorization;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import java.util.Objects;

import com.evvelix.enterprise.core.model.CustomerSpace;
import com.evvelix.enterprise.core.model.FellowshipCustomer;

import com.evvelix.enterprise.core.model.enums.Permission;
import com.evvelix.enterprise.core.model.enums.Role;

import com.evvelix.enterprise.vaultenterprise.repository.LockRepository;
import com.evvelix.enterprise.vaultenterprise.repository.LockService;
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository;
import com.evvelix.enterprise.vaultenterprise.repository.CustomerSpaceRepository;
import com.evvelix.enterprise.vaultenterprise.repository.FellowshipCustomerRepository;
import com.evvelix.enterprise.vaultenterprise.ble.LockTrait;

import extensions.LockExtensions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineDispatcher;

import com.evvelix.enterprise.api.util.ApiError;

import common.RemoveDeviceRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import o.DetailsSession;
import o.LockDetailsEvent;

/**
 * Screen state is kept in savedStateHandle under the key "state". Every read and write goes
 * through getState and setState.
 */
public final class DeviceDetailsViewModel extends ViewModel {
    public Disposable subscription;
    public final LockService lockService;
    public final LockRepository lockRepository;
    public final Map<String, Object> savedStateHandle;
    public final CustomerSpaceRepository customerSpaceRepository;
    public final FellowshipCustomerRepository fellowshipCustomerRepository;
    public final CoroutineDispatcher ioDispatcher;
    public final CoroutineDispatcher dispatcher;
    public final CompositeDisposable compositeDisposable;
    public final Lazy<PublishSubject<LockDetailsEvent>> sheetEvents;
    public PublishSubject<LockDetailsEvent> events;

    public DeviceDetailsViewModel(LockService lockService, LockRepository lockRepository,
            Map<String, Object> savedStateHandle,
            AuthorizationRepository authorizationRepository, CustomerSpaceRepository customerSpaceRepository,
            FellowshipCustomerRepository fellowshipCustomerRepository, CoroutineDispatcher ioDispatcher,
            CoroutineDispatcher dispatcher) {
        super();
        this.lockService = lockService;
        this.lockRepository = lockRepository;
        this.savedStateHandle = savedStateHandle;
        this.customerSpaceRepository = customerSpaceRepository;
        this.fellowshipCustomerRepository = fellowshipCustomerRepository;
        this.ioDispatcher = ioDispatcher;
        this.dispatcher = dispatcher;
        compositeDisposable = new CompositeDisposable();
        sheetEvents = LazyKt.lazy(PublishSubject::create);
        events = PublishSubject.create();
        // The rights on other customers' locks come from the fellowship customers stored.
        fellowshipCustomerRepository.loadCustomers();
    }

    @Override
    public final void onCleared() {
        // All pooled subscriptions are cleared, and the separate one is cancelled if it was ever
        // set.
        compositeDisposable.clear();
        Disposable subscription = this.subscription;
        if (subscription != null) {
            subscription.dispose();
        }
    }

    public final DeviceDetailsState updateDevice(DeviceInfo device) {
        return setState(getState().withDevice(device));
    }

    public final void clearError(VaultEnterpriseError vaultEnterpriseError) {
        DeviceDetailsState current = getState();
        // The error is cleared only if the stored error is this exact instance, so a newer error
        // stays.
        if (current.error == vaultEnterpriseError) {
            setState(current.withError(null));
        }
    }

    public final PublishSubject<LockDetailsEvent> getSheetEvents() {
        Object value = sheetEvents.getValue();
        return (PublishSubject) value;
    }

    public final DeviceDetailsState getState() {
        DeviceDetailsState state = (DeviceDetailsState) savedStateHandle.get("state");
        // If no state is stored, a new default is returned on each call and nothing is written.
        return state == null ? new DeviceDetailsState() : state;
    }

    public final void start(Lock lock, Authorization.UserInfo userInfo, DeviceDetailsWorkflow workflow, CustomerSpace grant,
            FellowshipCustomer permissions, Function0<Unit> onReady) {
        // Stored state is reset first, so nothing from a previous device
        // carries over.
        DeviceDetailsState initialState = new DeviceDetailsState();
        Map<String, Object> handle = savedStateHandle;
        handle.put("state", initialState);
        boolean hasGrant = grant != null;
        // The role depends on whether an access grant was passed.
        Role role = Role.RoleResolver.resolve(lock, userInfo, hasGrant);
        DeviceInfo device = new DeviceInfo(role, permissions, lock);
        DeviceDetailsState result = initialState.withDevice(device).withWorkflow(workflow, grant);
        setState(result);
        // onReady runs only after the final state is stored.
        onReady.invoke();
    }

    public final DeviceDetailsState setState(DeviceDetailsState newState) {
        savedStateHandle.put("state", newState);
        stateSubject.onNext(newState);
        // The value is read back from the store rather than returning newState.
        return getState();
    }

    /** Each state stored through setState, starting with the one stored when the screen subscribes. */
    public final BehaviorSubject<DeviceDetailsState> stateSubject = BehaviorSubject.create();

    /**
     * Where removing the lock stands. The locks list shows the Deleted state (with its lock) when
     * the details screen hands back to it.
     */
    public final MutableState<DeleteLockState> deleteLockState =
            SnapshotStateKt.mutableStateOf(DeleteLockState.Ready, SnapshotStateKt.structuralEqualityPolicy());

    /** What the details screen did for the lock picked last; a return to the locks list starts a new one. */
    public DetailsSession session = new DetailsSession();

    /**
     * Shows this lock next: its role for the user, the user's rights for its customer and the
     * workflow that opened it. space is the customer space the lock belongs to, when the user
     * reaches it through one.
     */
    public final void selectDevice(Lock lock, Authorization.UserInfo userInfo, DeviceDetailsWorkflow workflow,
            CustomerSpace space) {
        start(lock, userInfo, workflow, space, permissionsFor(lock, userInfo), () -> Unit.INSTANCE);
    }

    /**
     * The rights the user has on the lock's customer: those of its fellowship customer, or the
     * user's own for a lock of the user's customer. Null when neither is known.
     */
    public final FellowshipCustomer permissionsFor(Lock lock, Authorization.UserInfo userInfo) {
        FellowshipCustomer customer = fellowshipCustomerRepository.findCustomer(lock.customerId);
        if (customer != null || userInfo == null || userInfo.customerId != lock.customerId) {
            return customer;
        }
        FellowshipCustomer own = new FellowshipCustomer(userInfo.customerId, "", Boolean.TRUE.equals(userInfo.canViewPrimaryCode),
                Boolean.TRUE.equals(userInfo.canViewSecondaryCodes), userInfo.canAccessCurrentTac, userInfo.canAccessFutureTac,
                userInfo.canRemoveLockBoxShackle, userInfo.canViewHistory);
        own.canEditSecondaryCodes = userInfo.canEditSecondaryCodes;
        own.canEditDeviceName = userInfo.canEditDeviceName;
        own.canEditDeviceNotes = userInfo.canEditDeviceNotes;
        own.canAddExistingDeviceToGroup = userInfo.canAddExistingDeviceToGroup;
        return own;
    }

    /** The shown lock as it is now stored, e.g. after it was renamed; the role and rights stay. */
    public final DeviceDetailsState updateLock(Lock lock) {
        DeviceInfo device = getState().device;
        return updateDevice(new DeviceInfo(device.role, device.permissions, lock, device.history));
    }

    /**
     * Removes the lock from the user's account and from the phone. deleteLockState goes to
     * InProgress, then to Deleted (holding the lock) or to IOError / UnknownError.
     */
    public final void deleteLock(Lock lock) {
        deleteLockState.setValue(DeleteLockState.InProgress);
        compositeDisposable.add(lockRepository.authenticationUtil.write()
                .flatMapCompletable(authorization -> lockService.remove(authorization.token, new RemoveDeviceRequest(lock.id)))
                .andThen(lockRepository.lockDao.remove(lock))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    DeleteLockState deleted = DeleteLockState.Deleted;
                    deleted.lock = lock;
                    deleteLockState.setValue(deleted);
                }, error -> {
                    VaultEnterpriseError type = ApiError.from(error).getType();
                    boolean io = type == VaultEnterpriseError.IO_EXCEPTION || type == VaultEnterpriseError.SERVER_TIME_OUT;
                    deleteLockState.setValue(io ? DeleteLockState.IOError : DeleteLockState.UnknownError);
                }));
    }

    /** Whether the user may share the lock's current temporary code. */
    public static boolean canShare(DeviceDetailsState state) {
        return DeviceStateRules.canAccessCurrentCode(state);
    }

    /** What opened the details: a tap in the list, a newly activated deadbolt, or the list's temporary code. */
    public enum DeviceDetailsWorkflow {
        StandardWorkflow,
        ProvisionDeadBoltWorkflow,
        LockListTempCodeWorkflow
    }

    /** The lock shown, the user's role for it and the user's rights on its customer. */
    public static final class DeviceInfo {
        public final Role role;
        public final FellowshipCustomer permissions;
        public final Lock lock;
        /** The lock's traits as far as its stored row shows them. */
        public final Set<LockTrait> capabilities;
        /** Whether the user reaches the lock through a group. */
        public final boolean groupAccess;
        /** The lock's history (its logs, newest first) as the history screen loaded it last. */
        public final List<Log> history;

        public DeviceInfo(Role role, FellowshipCustomer permissions, Lock lock) {
            this(role, permissions, lock, Collections.emptyList());
        }

        public DeviceInfo(Role role, FellowshipCustomer permissions, Lock lock, List<Log> history) {
            this.history = history;
            this.role = role;
            this.permissions = permissions;
            this.lock = lock;
            Set<LockTrait> traits = EnumSet.noneOf(LockTrait.class);
            if (lock != null) {
                for (LockTrait trait : LockTrait.values()) {
                    if (LockExtensions.hasFeature(lock, trait)) {
                        traits.add(trait);
                    }
                }
            }
            this.capabilities = Collections.unmodifiableSet(traits);
            this.groupAccess = lock != null && lock.isGroupAdmin;
        }

        public Lock getLock() {
            return lock;
        }

        public DeviceInfo withHistory(List<Log> history) {
            return new DeviceInfo(role, permissions, lock, history);
        }
    }

    /** The lock shown and the user's role and rights for it, as the code screens read them. */
    public static final class DataBaseState {
        public final Role role;
        public final FellowshipCustomer customer;
        public final Lock lock;
        public final boolean isLoading;
        public final List<Lock> locks;

        public DataBaseState(Role role, FellowshipCustomer customer, Lock lock, boolean isLoading, List<Lock> locks) {
            this.role = role;
            this.customer = customer;
            this.lock = lock;
            this.isLoading = isLoading;
            this.locks = locks;
        }

        public DataBaseState(Role role, FellowshipCustomer customer, Lock lock, boolean isLoading) {
            this(role, customer, lock, isLoading, Collections.emptyList());
        }

        public Lock getLock() {
            return lock;
        }
    }

    /** The details screen's state: the lock and the user's rights, the workflow, and an error to show. */
    public static final class DeviceDetailsState {
        public final DeviceInfo device;
        public final DeviceDetailsWorkflow workflow;
        /** The customer space the lock is reached through, if any. */
        public final CustomerSpace space;
        public final VaultEnterpriseError error;
        /** The code being edited on the edit-code screen. */
        public final CodeEditState codeEdit;
        /** Whether the lock's history is being loaded. */
        public final boolean isRefreshing;

        public DeviceDetailsState() {
            this(new DeviceInfo(null, null, null), null, null, null);
        }

        public DeviceDetailsState(DeviceInfo device, DeviceDetailsWorkflow workflow, CustomerSpace space,
                VaultEnterpriseError error) {
            this(device, workflow, space, error, new CodeEditState(), false);
        }

        public DeviceDetailsState(DeviceInfo device, DeviceDetailsWorkflow workflow, CustomerSpace space,
                VaultEnterpriseError error, CodeEditState codeEdit, boolean isRefreshing) {
            this.device = device;
            this.workflow = workflow;
            this.space = space;
            this.error = error;
            this.codeEdit = codeEdit;
            this.isRefreshing = isRefreshing;
        }

        public DeviceDetailsState withDevice(DeviceInfo device) {
            return new DeviceDetailsState(device, workflow, space, error, codeEdit, isRefreshing);
        }

        public DeviceDetailsState withWorkflow(DeviceDetailsWorkflow workflow, CustomerSpace space) {
            return new DeviceDetailsState(device, workflow, space, error, codeEdit, isRefreshing);
        }

        public DeviceDetailsState withError(VaultEnterpriseError error) {
            return new DeviceDetailsState(device, workflow, space, error, codeEdit, isRefreshing);
        }

        public DeviceDetailsState withCodeEdit(CodeEditState codeEdit) {
            return new DeviceDetailsState(device, workflow, space, error, codeEdit, isRefreshing);
        }

        public DeviceDetailsState withRefreshing(boolean isRefreshing) {
            return new DeviceDetailsState(device, workflow, space, error, codeEdit, isRefreshing);
        }

        public boolean isRefreshing() {
            return isRefreshing;
        }

        /** The lock and the user's role and rights for it, as the code screens read them. */
        public DataBaseState getDataBaseState() {
            return new DataBaseState(device.role, device.permissions, device.lock, false);
        }

        public DeviceInfo getDevice() {
            return device;
        }

        /** The lock shown, or null before one is picked. */
        public Lock getLock() {
            return device.lock;
        }
    }

    public static final class DeviceStateRules {
        /**
         * Returns false when the device has no permissions or no role. An admin is always allowed.
         * With group access, ViewGroups is allowed, and EditGroups needs canEditGroups to be
         * exactly TRUE. Any other case goes to the role.
         */
        public static boolean isAllowed(DeviceDetailsState state, Permission permission) {
            DeviceInfo device = state.device;
            FellowshipCustomer permissions = device.permissions;
            boolean allowed = false;
            if (permissions != null) {
                Role role = device.role;
                if (role != null) {
                    if (role != Role.ADMIN) {
                        Permission viewGroups = Permission.ViewGroups;
                        boolean groupAccess = device.groupAccess;
                        if (permission != viewGroups || !groupAccess) {
                            if (permission == Permission.EditGroups && groupAccess) {
                                Boolean granted = Boolean.TRUE;
                                // A null canAddExistingDeviceToGroup counts as not granted.
                                return Objects.equals(permissions.canAddExistingDeviceToGroup, granted);
                            }
                            return role.hasPermission(permission, permissions);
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
        public static boolean canViewCodes(DeviceDetailsState state) {
            DeviceInfo device = state.device;
            if (!device.capabilities.contains(LockTrait.HAS_PRIMARY_CODE)
                    || !isAllowed(state, Permission.ViewPrimaryCode)) {
                LockTrait secondaryCodes = LockTrait.HAS_SECONDARY_CODES;
                if (!device.capabilities.contains(secondaryCodes)
                        || !isAllowed(state, Permission.ViewSecondaryCode)) {
                    return false;
                }
            }
            return true;
        }

        public static boolean canAccessCurrentCode(DeviceDetailsState state) {
            // The current code needs the primary-code capability as well as the permission.
            return state.device.capabilities.contains(LockTrait.HAS_PRIMARY_CODE)
                    && isAllowed(state, Permission.AccessCurrentTac);
        }
    }
}
