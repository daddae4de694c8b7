package com.evvelix.enterprise.vaultenterprise.viewmodel.locks;

import a3.l0_2;

import action.ListAction;

import adapters.MapFunction;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.Api;
import api.ApiError;
import api.ApiErrorType;
import api.SessionStore;

import authorization.AuthorizationRepository;

import com.google.android.gms.internal.measurement.f6_2;
import com.evvelix.enterprise.core.model.Lock;
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp;

import consumers.NotificationConsumer;

import d0.h2_2;

import e1.t1_2;
import e1.t3_2;

import events.UiEvent;

import extensions.LockExtensions;
import extensions.LockFeature;

import fi.a0_2;

import i5.q0_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import lockslist.InitialLoad;
import lockslist.LocksReloadHandler;

import model.Authorization;
import model.FellowshipCustomer;
import model.Organization;

import permission.Permission;
import permission.ScheduleRole;

import profile.ProfileRefresherUtil;

import qj.s0_2;

import repository.FellowshipCustomerRepository;
import repository.LockRepository;
import repository.SpaceRepository;

import screens.LockNavigation;
import screens.LockRefresh;
import screens.LockSearch;
import screens.LocksMapFunction;

import signout.SignOutManager;

import storage.DataStore;

import ui.w_2;
import ui.x_2;

import wearable.WearableRepository;

public final class LocksListViewModel extends q0_2 {

    public final SpaceRepository spaceRepository;
    public final FellowshipCustomerRepository fellowshipCustomerRepository;
    public final ProfileRefresherUtil profileRefresherUtil;
    public final WearableRepository wearableRepository;
    public final AuthorizationRepository authorizationRepository;
    public final LockRepository lockRepository;
    public final SignOutManager signOutManager;
    public final DataStore dataStore;

    public final String tag = "LocksListVM";
    /**
     * Starts with all defaults, so authorization is null and accessRightState gets a null
     * orgAuthorization until the state is replaced.
     */
    @NonNull
    public LockListsFragmentState state = new LockListsFragmentState(0);
    // state for search events - Observable push model
    @NonNull
    public final qi.b_2<LockSearch.Event> searchEvents = new qi.b_2<>();

    // state for error -- it's Observable push model
    @NonNull
    public final qi.b_2<ErrorState> errorEvents = new qi.b_2<>();

    /**
     * Mask 11 is bits 1, 2 and 8. That gives the default list, the default filter and
     * currentMinute Integer.MAX_VALUE. Bit 4 is clear, so isRefreshingAll takes the passed true.
     */
    @NonNull
    public AuthorizedListState authorizedListState = new AuthorizedListState(true, 11);

    // state for refresh events - Observable push model
    @NonNull
    public final qi.b_2<LockRefresh.Event> refreshEvents = new qi.b_2<>();

    @NonNull
    public AwakeListState awakeListState = new AwakeListState(0);

    // navigation events
    @NonNull
    public final qi.b_2<LockNavigation.Event> navigationEvents = new qi.b_2<>();

    @NonNull
    public final uh.b_2 compositeDisposable = new uh.b_2();

    @Nullable
    public ai.k_2 rmqSubscription;

    @Nullable
    public ai.k_2 queueSubscription;

    /**
     * Device ids that accessRightState checks against Lock.deviceId to set canTap.
     */
    @NonNull
    public Set<String> lockTokens = ui.y_2.q;

    @NonNull
    public final qi.b_2<ListAction> actionEvents = new qi.b_2<>();

    public LocksListViewModel(
            SpaceRepository spaceRepository, FellowshipCustomerRepository fellowshipCustomerRepository, ProfileRefresherUtil profileRefresherUtil,
            WearableRepository wearableRepository, AuthorizationRepository authorizationRepository, LockRepository lockRepository,
            SessionStore sessionStore, DataStore dataStore, SignOutManager signOutManager,
            Api api, zj.b_2 eventBus) {

        this.spaceRepository = spaceRepository;
        this.fellowshipCustomerRepository = fellowshipCustomerRepository;
        this.profileRefresherUtil = profileRefresherUtil;
        this.wearableRepository = wearableRepository;
        this.authorizationRepository = authorizationRepository;
        this.lockRepository = lockRepository;
        this.dataStore = dataStore;
        this.signOutManager = signOutManager;

        VaultEnterpriseApp.Companion.log("LocksListVM", "LLVM init");

        // Starts InitialLoad with this view model. All fields are initialized by this point.
        f6_2.s(
                h0.d_2.u(this), s0_2.c, null, new InitialLoad(this, null), 2);
    }

    /**
     * Logs and records the failure, then maps its ApiErrorType to an ErrorState and pushes it on
     * errorEvents.
     */
    public static final void handleError(LocksListViewModel viewModel, Throwable error) {
        VaultEnterpriseApp.Companion.log("LockListViewModel", "Handle Error");
        error.printStackTrace();
        VaultEnterpriseApp app = VaultEnterpriseApp.instance;
        // With no app instance, crash recording is skipped, but the error event is still pushed.
        if (app != null) {
            app.recordException(error);
        }

        ApiErrorType errorType = ApiError.Companion.from(error).getType();
        ErrorState state = toErrorState(errorType);
        viewModel.errorEvents.d(state);
    }

    public static ErrorState toErrorState(ApiErrorType errorType) {
        final ErrorState errorState;
        // Any type not listed below becomes Generic. Unspecified is never produced by this
        // mapping.
        switch (errorType) {
            case SESSION_EXPIRED:
                errorState = new ErrorState.SessionExpired();
                break;
            case SESSION_NOT_FOUND:
                errorState = new ErrorState.SessionNotFound();
                break;
            case SERVER_TIME_OUT:
                errorState = new ErrorState.ServerTimeout();
                break;
            case PERMISSION_DENIED:
                errorState = new ErrorState.PermissionDenied();
                break;
            case IO_EXCEPTION:
                errorState = new ErrorState.IoError();
                break;
            case USER_INACTIVE:
                errorState = new ErrorState.UserInactive();
                break;
            case USER_ACCESS_EXPIRED:
                errorState = new ErrorState.UserAccessExpired();
                break;
            case HTTP_PROFILE_EXCEPTION:
                errorState = new ErrorState.HttpProfileError();
                break;
            case AUTHENTICATION_FAILED:
                errorState = new ErrorState.AuthenticationFailed();
                break;
            default:
                errorState = new ErrorState.Generic();
                break;
        }
        return errorState;
    }

    /**
     * Tears down every subscription this view model holds: the shared disposable, the two queue
     * subscriptions kept outside it, and the profile refresher's disposables.
     */
    @Override
    public final void g() {
        compositeDisposable.d();

        if (rmqSubscription != null) {
            xh.c_2.k(rmqSubscription);
        }

        if (queueSubscription != null) {
            xh.c_2.k(queueSubscription);
        }

        profileRefresherUtil.disposables.d();

    }

    /**
     * Derives the per-lock rights shown in the list from the current state, the org list, the
     * fellowship customers and lockTokens.
     */
    public final AccessRightState accessRightState(@NonNull Lock lock, boolean isProfileFetchInProgress) {
        ScheduleRole.Companion factory = ScheduleRole.Companion;
        LockListsFragmentState authorizationViewStateData = state;

        Authorization.OrgAuthorization orgAuthorization = authorizationViewStateData.authorization != null ? authorizationViewStateData.authorization.orgAuthorization : null;

        List<Organization> availableOrgs = authorizationViewStateData.availableOrgs;
        boolean isAvailable;
        // A List is always a Collection, so only emptiness matters here. An empty org list gives
        // isAvailable false. availableOrgs must be non-null, or iterator() throws.
        if (!(availableOrgs instanceof Collection) || !availableOrgs.isEmpty()) {

            Iterator<Organization> it = availableOrgs.iterator();
            while (true) {
                if (!it.hasNext()) {
                    isAvailable = false;
                    break;
                }
                // A lock counts as available when some organization's id equals its customerId.
                // The scan stops at the first match.
                if (((Organization) it.next()).id == lock.customerId) {
                    isAvailable = true;
                    break;
                }
            }
        } else {
            isAvailable = false;
        }

        ScheduleRole scheduleRole = factory.create(lock, orgAuthorization, isAvailable);

        FellowshipCustomer fellowship = findFellowship(lock.customerId);
        // canTap depends only on lockTokens holding this lock's deviceId, not on fellowship or
        // role.
        boolean canTap = lockTokens.contains(lock.deviceId);

        // Without a fellowship customer for this lock, both sharing rights are false, whatever the
        // role grants.
        boolean manageAccess = fellowship != null ?
                scheduleRole.hasPermission(Permission.ManageIndividualAccess, fellowship) : false;

        boolean tempCode;
        if (fellowship != null) {
            // A temp code needs both the HAS_PRIMARY_CODE feature on the lock and the
            // AccessCurrentTac permission.
            boolean hasPrimary = LockExtensions.hasFeature(lock, LockFeature.HAS_PRIMARY_CODE);
            tempCode = hasPrimary && scheduleRole.hasPermission(Permission.AccessCurrentTac, fellowship);
        } else {
            tempCode = false;
        }
        return new AccessRightState(isProfileFetchInProgress, canTap, manageAccess, tempCode);
    }

    /**
     * Returns the first FellowshipCustomer whose id equals the argument, or null if none does.
     * Callers here pass lock.customerId, so the argument is compared as a customer id. Every
     * element of fellowshipCustomers must be a FellowshipCustomer, or the cast throws.
     */
    public final FellowshipCustomer findFellowship(int lockId) {
        Iterable customers = (Iterable) fellowshipCustomers.getValue();

        Iterator iterator = customers.iterator();
        FellowshipCustomer match;
        do {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            Object element = iterator.next();
            FellowshipCustomer it = (FellowshipCustomer) element;
            if (it.id == lockId) {
                match = (FellowshipCustomer) element;
                break;
            }
        } while (true);
        return match;
    }

    /**
     * Field initializers, this one included, run before the constructor body, so it is set before
     * InitialLoad is started.
     */
    @NonNull
    public final t1_2 fellowshipCustomers = h2_2.l(w_2.q,
            t3_2.a);

    /**
     * Combines authorization changes with space updates and maps each combination to locks through
     * SessionSpaceMapper. Nothing is subscribed here; the caller owns the subscription.
     */
    public final a0_2 createLocksObservable() {
        ci.j_2 authorizationFlowable = authorizationRepository.authorizationDao.observeAuthorization();
        fi.u_2 currentUserObservable = new fi.u_2<>(authorizationFlowable);

        ci.j_2 spaceEvents = spaceRepository.spaceUpdates.get();

        rh.p_2 sessionAndSpaceObservable = rh.p_2.f(
                currentUserObservable,
                new fi.u_2<>(spaceEvents),
                oi.a_2.a);

        SessionSpaceMapper mapper = new SessionSpaceMapper(this);
        LocksMapFunction mapFunction = new LocksMapFunction(12, mapper);

        return new a0_2<>(
                sessionAndSpaceObservable,
                mapFunction);
    }

    /**
     * Fetches locks once, forwards the list to wearables and the profile refresher, and makes sure
     * the queue subscription exists.
     */
    public final void refreshLocks(Context context) {
        rh.p_2 locksObservable = lockRepository.locksFetcher.fetchLocks();

        final class RefreshDoneHandler extends gj.n_2 implements fj.l_2 {

            RefreshDoneHandler() {
                super(1);
            }

            @Override
            public final Object invoke(Object arg) {
                lockRepository.refreshState.setRefreshing(false);
                return ti.p_2.a;
            }
        }

        // One consumer, which clears the refreshing flag, is shared by all three hooks passed to
        // fi.h_2, so every path sets refreshing back to false.
        RefreshDoneHandler locksRefreshDoneHandler = new RefreshDoneHandler();
        NotificationConsumer locksRefreshDoneHandlerFunction = new NotificationConsumer(7, locksRefreshDoneHandler);
        yh.a_2.k_2 doOnSubscribe = new yh.a_2.k_2<>(locksRefreshDoneHandlerFunction);
        yh.a_2.j_2 doOnError = new yh.a_2.j_2<>(locksRefreshDoneHandlerFunction);
        yh.a_2.i_2 doOnComplete = new yh.a_2.i_2<>(locksRefreshDoneHandlerFunction);

        final class ErrorHandler extends gj.n_2 implements fj.l_2 {
            public ErrorHandler() {
                super(1);
            }

            @Override
            public final Object invoke(Object arg) {
                // Failures of the fetch go to handleError, which logs, records and publishes an
                // ErrorState on errorEvents.
                Throwable error = (Throwable) arg;
                error.printStackTrace();
                handleError(LocksListViewModel.this, error);

                return ti.p_2.a;
            }
        }

        final class ListHandler extends gj.n_2 implements fj.l_2 {
            public ListHandler() {
                super(1);
            }

            @Override
            public final Object invoke(Object arg) {
                List it = (List) arg;
                // A null list throws here, before wearables or the profile refresher see it.
                Objects.requireNonNull(it);

                LocksListViewModel viewModel = LocksListViewModel.this;
                viewModel.updateWearables(context, it);
                viewModel.profileRefresherUtil.locksSubject.d(it);

                return ti.p_2.a;
            }
        }

        ai.k_2 lockSubscription = oi.c_2.h(
                new fi.h_2<>(
                        locksObservable,
                        doOnSubscribe,
                        doOnError,
                        doOnComplete)
                        .z(pi.a_2.c), new ErrorHandler(), new ListHandler(), 2);

        uh.b_2 disposables = compositeDisposable;
        // Each refresh adds its own subscription, and all of them are disposed together in g().
        disposables.b(lockSubscription);
        // Called on every refresh. The guard in subscribeToRmq keeps an existing queue
        // subscription.
        subscribeToRmq();
    }

    public final void subscribeToRmq() {

        // A new queue subscription is made only when none exists or rmqSubscription.j() returns
        // true. Otherwise the existing one is kept, so calling this on every refresh does not
        // stack listeners.
        if (rmqSubscription == null || rmqSubscription.j()) {
            final class QueueErrorHandler extends gj.n_2 implements fj.l_2 {
                public QueueErrorHandler() {
                    super(1);
                }

                @Override
                public final Object invoke(Object arg) {
                    Throwable e = (Throwable) arg;
                    VaultEnterpriseApp.Companion.log(tag, "Updatequeue error: "+e);
                    return ti.p_2.a;
                }
            }

            final class QueueActionHandler extends gj.n_2 implements fj.l_2  {
                public QueueActionHandler() {
                    super(1);
                }

                @Override
                public final Object invoke(Object arg) {
                    LockRepository.UpdateType updateMessage = (LockRepository.UpdateType) ((ti.i_2) arg).r;
                    LocksListViewModel viewModel = LocksListViewModel.this;

                    // update types are matched by position: 6-8 reload the locks, 9 signs out, 10 resets the queues
                    switch (updateMessage.ordinal()) {
                        // Matching is by ordinal, so inserting or reordering
                        // LockRepository.UpdateType constants changes which branch runs, and the
                        // positions in the comment above must move with them.
                        case 6:
                        case 7:
                        case 8:
                            VaultEnterpriseApp.Companion.log(tag, updateMessage+" calling getlocks");

                            rh.p_2 locksObservable = lockRepository.locksFetcher.fetchLocks();

                            LocksReloadHandler rmqRefreshLocksHandler = new LocksReloadHandler(viewModel);
                            MapFunction refreshLocksFunction = new MapFunction(11, rmqRefreshLocksHandler);
                            a0_2 fetchLocksObservable = new a0_2<>(locksObservable, refreshLocksFunction);

                            fetchLocksObservable.z(pi.a_2.c).w();
                            break;

                        case 9:
                            signOutManager.signOut();
                            break;

                        // subscribeToRmq reads updateQueue when it subscribes, so the queue and
                        // its state must be replaced before that call, not after.
                        case 10:
                            lockRepository.updateQueue = new qi.b_2<>();
                            lockRepository.updateState = new qi.a_2<>();
                            subscribeToRmq();
                            break;

                        default:
                            break;
                    }

                    return ti.p_2.a;
                }
            }

            rh.p_2 subscribeQueue = lockRepository.updateQueue.z(pi.a_2.c);
            ai.k_2 subscription = oi.c_2.h(
                    subscribeQueue, new QueueErrorHandler(), new QueueActionHandler(), 2);

            // This subscription is held outside compositeDisposable, so g() has to dispose it on
            // its own.
            rmqSubscription = subscription;
        }

        VaultEnterpriseApp.Companion.log(tag,  "Subscribed to RMQ updates!");
    }

    /**
     * Sends only locks for which LockExtensions.isEnrolled holds, in list order. With null or
     * empty wearNodes, nothing is sent and only a log line is written.
     */
    public final void updateWearables(Context applicationContext, @NonNull List it) {
        Set<Object> wearables = wearableRepository.wearNodes;
        if (wearables != null && !wearables.isEmpty()) {

            VaultEnterpriseApp.Companion.log(tag,  "Calling launch wearable update");
            Iterable locks = (Iterable) it;
            Collection enrolledLocks = new ArrayList();
            Iterator iterator = locks.iterator();

            while (iterator.hasNext()) {
                Object element = iterator.next();
                Lock lock = (Lock) element;
                boolean enrolled = LockExtensions.isEnrolled(lock);

                if (enrolled) {
                    enrolledLocks.add(element);
                }
            }

            List orgLocks = (List) enrolledLocks;

            // The authorization comes from dataStore at send time, not from state.
            WearableRepository.Companion.launchWearableUpdate(orgLocks, applicationContext, dataStore.getAuthorization(), "standard");
        } else {
            VaultEnterpriseApp.Companion.log(tag,  "no wear nodes to update");
        }
    }

    /**
     * Immutable snapshot of the company, error, organizations and authorization the list screen is
     * built from. Changes go through copy.
     */
    public static final class LockListsFragmentState {
        public final List<Organization> availableOrgs;
        public final Authorization authorization;
        public final ErrorState error;
        @NonNull
        public final String company;

        public LockListsFragmentState() {
            this(0);
        }

        // creates the state with all default values
        public LockListsFragmentState(int defaultsMask) {
            // The int argument is ignored. Every instance made this way has an empty company and a
            // null error and authorization.
            this("", null, w_2.q, null);
        }

        public LockListsFragmentState(String company, ErrorState error, List<Organization> availableOrgs, Authorization authorization) {
            this.company = company;
            this.error = error;
            this.availableOrgs = availableOrgs;
            this.authorization = authorization;
        }

        // values whose bit is set in the mask are taken from the given state
        public static LockListsFragmentState copy(LockListsFragmentState state, String company, ErrorState error, List availableOrgs, Authorization authorization, int mask) {
            // Bits are 1 company, 2 error, 4 availableOrgs and 8 authorization. For example, mask
            // 13 (1+4+8) keeps company, orgs and authorization from state and takes only the new
            // error.
            if ((mask & 1) != 0) {
                company = state.company;
            }
            if ((mask & 2) != 0) {
                error = state.error;
            }
            if ((mask & 4) != 0) {
                availableOrgs = state.availableOrgs;
            }
            Authorization newAuthorization = (mask & 8) != 0 ? state.authorization : authorization;
            return new LockListsFragmentState(company, error, availableOrgs, newAuthorization);
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof LockListsFragmentState)) {
                return false;
            }
            LockListsFragmentState that = (LockListsFragmentState) other;
            if (!Objects.equals(company, that.company)) {
                return false;
            }
            if (!Objects.equals(error, that.error)) {
                return false;
            }
            if (!Objects.equals(availableOrgs, that.availableOrgs)) {
                return false;
            }
            if (!Objects.equals(authorization, that.authorization)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // company must be non-null here. A null error or authorization hashes as 0.
            int result = company.hashCode() * 31;
            ErrorState currentError = error;
            result = (result + (currentError == null ? 0 : currentError.hashCode())) * 31;
            result = b2.l_2.b(availableOrgs, result, 31);
            Authorization currentAuthorization = authorization;
            return result + (currentAuthorization != null ? currentAuthorization.hashCode() : 0);
        }

        @Override
        public final String toString() {
            return "LockListsFragmentState(company=" + company + ", error=" + error + ", availableOrgs=" + availableOrgs + ", authorization="
                    + authorization + ")";
        }
    }

    public abstract static class ErrorState extends UiEvent {

        public static final class Unspecified extends ErrorState {
        }

        public static final class Generic extends ErrorState {
        }

        public static final class SessionNotFound extends ErrorState {
        }

        public static final class SessionExpired extends ErrorState {
        }

        public static final class ServerTimeout extends ErrorState {
        }

        public static final class PermissionDenied extends ErrorState {
        }

        public static final class IoError extends ErrorState {
        }

        public static final class UserInactive extends ErrorState {
        }

        public static final class UserAccessExpired extends ErrorState {
        }

        public static final class HttpProfileError extends ErrorState {
        }

        public static final class AuthenticationFailed extends ErrorState {
        }
    }

    /**
     * Snapshot of the full lock list, its search filter, the refresh flag and the minute value.
     * Equality covers all four fields.
     */
    public static final class AuthorizedListState {
        public final boolean isRefreshingAll;
        public final List<Lock> authorizedList;
        public final l0_2 searchFilter;
        /**
         * This field is mutable and part of equals and hashCode. Changing it while the instance is
         * a key in a hash-based collection loses the entry.
         */
        public int currentMinute;

        public AuthorizedListState() {
            this(false, 15);
        }

        public AuthorizedListState(List<Lock> authorizedList, l0_2 searchFilter, boolean isRefreshingAll, int currentMinute){
            this.authorizedList = authorizedList;
            this.searchFilter = searchFilter;
            this.isRefreshingAll = isRefreshingAll;
            this.currentMinute = currentMinute;
        }

        // values whose bit is set in the mask get their defaults
        public AuthorizedListState(boolean isRefreshingAll, int mask){
            // Each set bit supplies a default, and each clear bit gives null, the passed flag, or
            // 0. Mask 15 gives every default, and bit 4 forces isRefreshingAll to true even when
            // false is passed.
            this((mask & 1) != 0 ? w_2.q : null, (mask & 2) != 0 ? new l0_2(null, 0L, 7) : null, (mask & 4) != 0 ? true : isRefreshingAll,
                    (mask & 8) != 0 ? Integer.MAX_VALUE : 0);
        }

        // values whose bit is set in the mask are taken from the given state
        public static AuthorizedListState copy(AuthorizedListState state, List authorizedList, l0_2 searchFilter, boolean isRefreshingAll, int currentMinute, int mask) {
            // Bits are 1 authorizedList, 2 searchFilter, 4 isRefreshingAll and 8 currentMinute. A
            // set bit keeps the value from state.
            if ((mask & 1) != 0) {
                authorizedList = state.authorizedList;
            }
            if ((mask & 2) != 0) {
                searchFilter = state.searchFilter;
            }
            boolean newIsRefreshingAll = (mask & 4) != 0 ? state.isRefreshingAll : isRefreshingAll;
            int newCurrentMinute = (mask & 8) != 0 ? state.currentMinute : currentMinute;
            return new AuthorizedListState(authorizedList, searchFilter, newIsRefreshingAll, newCurrentMinute);
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AuthorizedListState)) {
                return false;
            }
            AuthorizedListState that = (AuthorizedListState) other;
            if (!Objects.equals(authorizedList, that.authorizedList)) {
                return false;
            }
            if (!Objects.equals(searchFilter, that.searchFilter)) {
                return false;
            }
            if (isRefreshingAll != that.isRefreshingAll) {
                return false;
            }
            return currentMinute == that.currentMinute;
        }

        @Override
        public final int hashCode() {
            // Both authorizedList and searchFilter must be non-null for hashing. A constructor
            // mask without bit 1 or 2 leaves them null.
            int result = authorizedList.hashCode() * 31;
            result = (searchFilter.hashCode() + result) * 31;
            result = com.google.firebase.crashlytics.internal.model.a_2.a(isRefreshingAll, result, 31);
            return Integer.hashCode(currentMinute) + result;
        }

        @Override
        public final String toString() {
            int minute = currentMinute;
            return "AuthorizedListState(authorizedList=" + authorizedList + ", searchFilter=" + searchFilter + ", isRefreshingAll=" + isRefreshingAll
                    + ", currentMinute=" + minute + ")";
        }
    }

    /**
     * Snapshot of the awake locks, their refresh flag and the access rights per lock.
     */
    public static final class AwakeListState {
        public final boolean isRefreshingAwake;
        public final Map<Integer, AccessRightState> accessRightStateMap;
        public final List<Lock> awakeList;

        public AwakeListState() {
            this(0);
        }

        // creates the state with all default values
        public AwakeListState(int defaultsMask) {
            // The int argument is ignored. Every instance made this way starts not refreshing.
            this(w_2.q, x_2.q, false);
        }

        public AwakeListState(List awakeList, Map accessRightStateMap, boolean isRefreshingAwake){
            this.awakeList = awakeList;
            this.isRefreshingAwake = isRefreshingAwake;
            this.accessRightStateMap = accessRightStateMap;
        }

        // values whose bit is set in the mask are taken from the given state
        public static AwakeListState copy(AwakeListState state, ArrayList awakeList, boolean isRefreshingAwake, LinkedHashMap accessRightStateMap, int mask) {
            // Bits follow this method's parameter order, not the constructor's. 1 is awakeList, 2
            // is isRefreshingAwake and 4 is accessRightStateMap.
            Map newAccessRightStateMap = accessRightStateMap;
            List newAwakeList = awakeList;
            if ((mask & 1) != 0) {
                newAwakeList = state.awakeList;
            }
            if ((mask & 2) != 0) {
                isRefreshingAwake = state.isRefreshingAwake;
            }
            if ((mask & 4) != 0) {
                newAccessRightStateMap = state.accessRightStateMap;
            }
            return new AwakeListState(newAwakeList, newAccessRightStateMap, isRefreshingAwake);
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AwakeListState)) {
                return false;
            }
            AwakeListState that = (AwakeListState) other;
            if (!Objects.equals(awakeList, that.awakeList)) {
                return false;
            }
            if (isRefreshingAwake != that.isRefreshingAwake) {
                return false;
            }
            if (!Objects.equals(accessRightStateMap, that.accessRightStateMap)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            int result = awakeList.hashCode() * 31;
            result = com.google.firebase.crashlytics.internal.model.a_2.a(isRefreshingAwake, result, 31);
            return accessRightStateMap.hashCode() + result;
        }

        @Override
        public final String toString() {
            return "AwakeListState(awakeList=" + awakeList + ", isRefreshingAwake=" + isRefreshingAwake + ", accessRightStateMap=" + accessRightStateMap + ")";
        }
    }

    /**
     * Value object for one lock's rights. Two instances are equal only when all four flags match.
     */
    public static final class AccessRightState {

        public final boolean isPermitted;
        public final boolean isProfileFetchInProgress;
        public final boolean canShareAccess;
        public final boolean canShareTempCode;

        public AccessRightState(boolean isPermitted, boolean isProfileFetchInProgress, boolean canShareAccess, boolean canShareTempCode) {
            this.isPermitted = isPermitted;
            this.isProfileFetchInProgress = isProfileFetchInProgress;
            this.canShareAccess = canShareAccess;
            this.canShareTempCode = canShareTempCode;
        }

        @Override
        public final boolean equals( Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof AccessRightState)) {
                return false;
            } else {
                AccessRightState that = (AccessRightState) other;
                if (this.isPermitted != that.isPermitted) {
                    return false;
                } else if (this.isProfileFetchInProgress != that.isProfileFetchInProgress) {
                    return false;
                } else if (this.canShareAccess != that.canShareAccess) {
                    return false;
                } else {
                    return this.canShareTempCode == that.canShareTempCode;
                }
            }
        }

        @Override
        public final int hashCode() {
            int result = Boolean.hashCode(this.isPermitted) * 31;
            result = com.google.firebase.crashlytics.internal.model.a_2.a(this.isProfileFetchInProgress, result, 31);
            result = com.google.firebase.crashlytics.internal.model.a_2.a(this.canShareAccess, result, 31);
            return Boolean.hashCode(this.canShareTempCode) + result;
        }

        @Override
        public final String toString() {
            return "AccessRightState(isPermitted=" + this.isPermitted + ", isProfileFetchInProgress=" + this.isProfileFetchInProgress + ", canShareAccess=" + this.canShareAccess + ", canShareTempCode=" + this.canShareTempCode + ")";
        }
    }

}
