/*
 * Backs a screen that lists locks: it loads them at creation through a coroutine, fetches them
 * again on request, and sends the enrolled ones to connected wearables. It also subscribes to the
 * lock repository's update queue, whose messages can trigger a reload, a sign-out or a reconnect
 * of the queue. Failures are turned from API error types into ErrorState values and pushed to
 * errorEvents, while screen data lives in immutable state snapshots that are replaced as a whole.
 * Per-lock access rights are derived from the current authorization, available customer spaces,
 * fellowship customers and lockTokens. Rx subscriptions are held in compositeDisposable or
 * rmqSubscription and disposed in onCleared; subscribeToRmq is guarded, so its repeated calls keep
 * a single queue subscription.
 */
package com.evvelix.enterprise.vaultenterprise.viewmodel.locks;

import androidx.compose.ui.text.input.TextFieldValue;

import action.ListAction;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.evvelix.enterprise.api.util.ApiError;
import com.evvelix.enterprise.api.util.VaultEnterpriseError;

import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import com.evvelix.enterprise.core.model.Lock;
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Flowable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import com.evvelix.enterprise.vaultenterprise.presenter.AuthorizedListPresenter;

import events.UiEvent;

import extensions.LockExtensions;
import com.evvelix.enterprise.vaultenterprise.ble.LockTrait;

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

import com.evvelix.enterprise.core.model.Authorization;
import com.evvelix.enterprise.core.model.CustomerSpace;
import com.evvelix.enterprise.core.model.FellowshipCustomer;

import com.evvelix.enterprise.core.model.enums.Permission;
import com.evvelix.enterprise.core.model.enums.Role;

import com.evvelix.enterprise.vaultenterprise.repository.CustomerSpaceRepository;
import com.evvelix.enterprise.vaultenterprise.repository.FellowshipCustomerRepository;
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository;

import screens.LockNavigation;
import screens.LockRefresh;
import screens.LockSearch;

import session.SignOutManager;

import o.PreferenceStore;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

import com.evvelix.enterprise.vaultenterprise.wearables.WearableRepository;

/**
 * The state snapshot fields (state, authorizedListState, awakeListState, currentState) are swapped
 * for new instances instead of being edited, except for the mutable currentMinute and lastUpdated
 * counters. Each event stream is a PublishSubject, which delivers only to observers that are
 * subscribed when onNext runs, so an event pushed before the screen subscribes is lost.
 */
public final class LocksListViewModel extends ViewModel {

    /**
     * The collaborators come only from the constructor and are final, so one view model keeps the
     * same repository instances for its whole life.
     */
    public final CustomerSpaceRepository spaceRepository;
    public final FellowshipCustomerRepository fellowshipCustomerRepository;
    public final WearableRepository wearableRepository;
    public final AuthorizationRepository authorizationRepository;
    public final LockRepository lockRepository;
    public final SignOutManager signOutManager;
    public final PreferenceStore dataStore;

    /**
     * Log tag used by the queue and wearable messages; handleError and the constructor pass their
     * own literal tags instead.
     */
    public final String tag = "LocksListVM";
    /**
     * Starts with an empty company, no error, no customer spaces and no authorization. Until it is
     * replaced, accessRightState finds no customer space for any lock and passes null user info to
     * the role resolver.
     */
    @NonNull
    public LockListsFragmentState state = new LockListsFragmentState(0);
    // state for search events - Observable push model
    @NonNull
    public final PublishSubject<LockSearch.Event> searchEvents = PublishSubject.create();

    // state for error -- it's Observable push model
    @NonNull
    public final PublishSubject<ErrorState> errorEvents = PublishSubject.create();

    /**
     * Mask 11 is 1+2+8: an empty lock list, an empty search value and a currentMinute of
     * Integer.MAX_VALUE. Bit 4 is clear, so isRefreshingAll takes the passed true.
     */
    @NonNull
    public AuthorizedListState authorizedListState = new AuthorizedListState(true, 11);

    // state for refresh events - Observable push model
    @NonNull
    public final PublishSubject<LockRefresh.Event> refreshEvents = PublishSubject.create();

    /**
     * Default awake state: empty lock list, empty rights map, not refreshing, and the three device
     * flags true through the three-argument constructor.
     */
    @NonNull
    public AwakeListState awakeListState = new AwakeListState(0);

    // navigation events
    @NonNull
    public final PublishSubject<LockNavigation.Event> navigationEvents = PublishSubject.create();

    /**
     * Holds the subscriptions made by refreshLocks and by queue-triggered reloads. After dispose()
     * in onCleared, CompositeDisposable disposes anything added later straight away instead of
     * keeping it.
     */
    @NonNull
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * The queue subscription is kept outside compositeDisposable so subscribeToRmq can test
     * isDisposed on it and replace it without touching the other subscriptions. It is null until
     * the first subscribeToRmq call.
     */
    @Nullable
    public Disposable rmqSubscription;

    /**
     * Disposed in onCleared whenever it is non-null.
     */
    @Nullable
    public Disposable queueSubscription;

    /**
     * Device ids of the locks the user can tap; accessRightState marks a lock as permitted only
     * when its deviceId is in this set. It starts empty, so no lock is permitted at first.
     */
    @NonNull
    public Set<String> lockTokens = SetsKt.emptySet();

    @NonNull
    public final PublishSubject<ListAction> actionEvents = PublishSubject.create();

    public LocksListViewModel(
            CustomerSpaceRepository spaceRepository, FellowshipCustomerRepository fellowshipCustomerRepository,
            WearableRepository wearableRepository, AuthorizationRepository authorizationRepository, LockRepository lockRepository,
            PreferenceStore dataStore, SignOutManager signOutManager) {

        // These assignments run after every field initializer, including the fields declared
        // further down the class, because Java runs instance initializers before the constructor
        // body.
        this.spaceRepository = spaceRepository;
        this.fellowshipCustomerRepository = fellowshipCustomerRepository;
        this.wearableRepository = wearableRepository;
        this.authorizationRepository = authorizationRepository;
        this.lockRepository = lockRepository;
        this.dataStore = dataStore;
        this.signOutManager = signOutManager;

        VaultEnterpriseApp.Companion.log("LocksListVM", "LLVM init");

        // InitialLoad runs on the IO dispatcher inside viewModelScope, which cancels it when the
        // view model is cleared. It starts only after the constructor has set every repository it
        // may read.
        BuildersKt.launch(
                ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new InitialLoad(this, null));
    }

    /**
     * Static, with the view model passed in, so the nested Rx handlers can call it. It logs the
     * failure, prints the stack trace, records the error through the app when an instance exists,
     * and then publishes the matching ErrorState.
     */
    public static final void handleError(LocksListViewModel viewModel, Throwable error) {
        VaultEnterpriseApp.Companion.log("LockListViewModel", "Handle Error");
        error.printStackTrace();
        VaultEnterpriseApp app = VaultEnterpriseApp.Companion.getInstance();
        // When no app instance is registered, the error skips the app log but is still mapped and
        // published below.
        if (app != null) {
            VaultEnterpriseApp.logError(error);
        }

        // ApiError.from classifies the throwable, and only its type decides which ErrorState the
        // screen receives.
        VaultEnterpriseError errorType = ApiError.from(error).getType();
        ErrorState state = toErrorState(errorType);
        // Because errorEvents is a PublishSubject, an error raised while nothing observes it
        // reaches no one.
        viewModel.errorEvents.onNext(state);
    }

    /**
     * Maps each of nine listed error types to its own ErrorState subclass. Every other value falls
     * to Generic; for example IO_EXCEPTION gives IoError. A null type makes the enum switch throw
     * NullPointerException.
     */
    public static ErrorState toErrorState(VaultEnterpriseError errorType) {
        final ErrorState errorState;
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
     * subscriptions kept outside it.
     */
    @Override
    protected void onCleared() {
        // Disposing the composite stops manual refreshes and queue-triggered reloads. The queue
        // subscription is not in it, so it is disposed separately below.
        compositeDisposable.dispose();

        if (rmqSubscription != null) {
            rmqSubscription.dispose();
        }

        if (queueSubscription != null) {
            queueSubscription.dispose();
        }

    }

    /**
     * Combines three sources for one lock: the current state (authorization and spaces),
     * fellowship customers and lockTokens. The flag isProfileFetchInProgress is passed through
     * unchanged into the result.
     */
    public final AccessRightState accessRightState(@NonNull Lock lock, boolean isProfileFetchInProgress) {
        LockListsFragmentState authorizationViewStateData = state;

        // A null authorization gives null user info, which is still handed to the role resolver.
        Authorization.UserInfo orgAuthorization = authorizationViewStateData.authorization != null ? authorizationViewStateData.authorization.userInfo : null;

        List<CustomerSpace> availableOrgs = authorizationViewStateData.availableOrgs;
        boolean isAvailable;
        // A List is always a Collection, so this branch is the non-empty test. An empty space list
        // sets isAvailable to false without iterating.
        if (!(availableOrgs instanceof Collection) || !availableOrgs.isEmpty()) {

            Iterator<CustomerSpace> it = availableOrgs.iterator();
            while (true) {
                if (!it.hasNext()) {
                    isAvailable = false;
                    break;
                }
                // Space ids and the lock's customerId are compared as numbers; the first match
                // stops the loop with isAvailable true.
                if (((CustomerSpace) it.next()).id == lock.customerId) {
                    isAvailable = true;
                    break;
                }
            }
        } else {
            isAvailable = false;
        }

        // The role depends on the lock, the user info and whether the lock's customer is one of
        // the spaces available to the user. Both permission checks below then ask this role.
        Role scheduleRole = Role.RoleResolver.resolve(lock, orgAuthorization, isAvailable);

        // Looks up the fellowship customer whose customerId equals the lock's customerId; null
        // means neither sharing right can be granted.
        FellowshipCustomer fellowship = findFellowship(lock.customerId);
        // Tapping depends only on lockTokens and ignores the role.
        boolean canTap = lockTokens.contains(lock.deviceId);

        // Without a fellowship customer this is false whatever the role is.
        boolean manageAccess = fellowship != null ?
                scheduleRole.hasPermission(Permission.ManageIndividualAccess, fellowship) : false;

        boolean tempCode;
        if (fellowship != null) {
            // A temporary code needs both the primary-code feature on the lock and
            // AccessCurrentTac permission. For example, a lock without HAS_PRIMARY_CODE yields
            // false even for a role that holds the permission.
            boolean hasPrimary = LockExtensions.hasFeature(lock, LockTrait.HAS_PRIMARY_CODE);
            tempCode = hasPrimary && scheduleRole.hasPermission(Permission.AccessCurrentTac, fellowship);
        } else {
            tempCode = false;
        }
        // Example: deviceId in lockTokens, fellowship found, role has ManageIndividualAccess, lock
        // lacks the primary code. The result is (true, isProfileFetchInProgress, true, false).
        return new AccessRightState(canTap, isProfileFetchInProgress, manageAccess, tempCode);
    }

    /**
     * Linear search of the current fellowship customers; the first one whose customerId equals the
     * argument wins, and null is returned when none does or the list is empty.
     */
    public final FellowshipCustomer findFellowship(int lockId) {
        // Reads the Compose state's current value, so the result reflects the latest list assigned
        // to fellowshipCustomers.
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
            if (it.customerId == lockId) {
                match = (FellowshipCustomer) element;
                break;
            }
        } while (true);
        return match;
    }

    /**
     * With the structural equality policy, assigning a list equal to the current one does not
     * count as a change for Compose readers.
     */
    @NonNull
    public final MutableState<List<FellowshipCustomer>> fellowshipCustomers = SnapshotStateKt.mutableStateOf(CollectionsKt.emptyList(),
            SnapshotStateKt.structuralEqualityPolicy());

    /**
     * Builds the stream but does not subscribe to it; the caller's subscription starts both
     * database observations.
     */
    public final Observable<LockListsFragmentState> createLocksObservable() {
        Flowable<Authorization> authorizationFlowable = authorizationRepository.authorizationDao.observeAuthorization();
        Observable<Authorization> currentUserObservable = authorizationFlowable.toObservable();

        Flowable<List<CustomerSpace>> spaceEvents = spaceRepository.customerSpaceDAO.getAllAsFlowable();

        // combineLatest emits nothing until the authorization and the space list have each emitted
        // once. After that, each new emission from either source is paired with the latest value
        // of the other.
        Observable<Pair<Authorization, List<CustomerSpace>>> sessionAndSpaceObservable = Observable.combineLatest(
                currentUserObservable,
                spaceEvents.toObservable(),
                Pair::new);

        // SessionSpaceMapper turns each authorization and space-list pair into a
        // LockListsFragmentState and receives this view model.
        SessionSpaceMapper mapper = new SessionSpaceMapper(this);

        return sessionAndSpaceObservable.map(
                mapper);
    }

    /**
     * Fetches locks once, forwards the list to wearables, and makes sure
     * the queue subscription exists.
     */
    public final void refreshLocks(Context context) {
        // Each call starts a new fetch, and nothing here cancels an earlier one that is still
        // running.
        Observable<List<Lock>> locksObservable = lockRepository.lockService.fetchLocks();

        final class RefreshDoneHandler implements io.reactivex.functions.Action {

            RefreshDoneHandler() {
            }

            @Override
            public final void run() {
                // Clears the repository's refreshing flag. The hooks below may call it more than
                // once (on the first list and again on completion), which leaves the flag false.
                lockRepository.refreshState.setRefreshing(false);
            }
        }

        // One consumer, which clears the refreshing flag, is shared by all three hooks passed to
        // the stream, so every path sets refreshing back to false.
        RefreshDoneHandler locksRefreshDoneHandler = new RefreshDoneHandler();
        Consumer<Object> doOnNext = ignored -> locksRefreshDoneHandler.run();
        Consumer<Throwable> doOnError = ignored -> locksRefreshDoneHandler.run();
        Action doOnComplete = locksRefreshDoneHandler;

        // Prints the stack trace and then goes through handleError, which prints it again, logs it
        // and publishes an ErrorState.
        final class ErrorHandler implements Consumer<Throwable> {
            public ErrorHandler() {
            }

            @Override
            public final void accept(Throwable arg) {
                Throwable error = (Throwable) arg;
                error.printStackTrace();
                handleError(LocksListViewModel.this, error);

            }
        }

        final class ListHandler implements Consumer<List<Lock>> {
            public ListHandler() {
            }

            @Override
            public final void accept(List<Lock> arg) {
                List it = (List) arg;
                // A null list throws here, before wearables see it.
                Objects.requireNonNull(it);

                LocksListViewModel viewModel = LocksListViewModel.this;
                // The lists go to wearables only; this path does not change any list state of the
                // view model.
                viewModel.updateWearables(context, it);

            }
        }

        // subscribeOn moves the fetch to the IO scheduler. No observeOn is applied, so the hooks
        // and handlers run on the emitting thread and nothing here moves them to the main thread.
        Disposable lockSubscription = 
                locksObservable
                        .doOnNext(doOnNext)
                        .doOnError(doOnError)
                        .doOnComplete(doOnComplete)
                        .subscribeOn(Schedulers.io()).subscribe(new ListHandler(), new ErrorHandler());

        CompositeDisposable disposables = compositeDisposable;
        // Each refresh adds its own subscription, and all of them are disposed together in onCleared().
        disposables.add(lockSubscription);
        // Safe to call on every refresh, because subscribeToRmq subscribes only when no live queue
        // subscription exists.
        subscribeToRmq();
    }

    /**
     * Subscribes to lockRepository.updateQueue only when rmqSubscription is null or disposed, so
     * repeated calls from refreshLocks and onLocksLoaded keep a single subscription.
     */
    public final void subscribeToRmq() {

        if (rmqSubscription == null || rmqSubscription.isDisposed()) {
            // Only logs. An error ends the queue stream and leaves rmqSubscription disposed, so
            // the next subscribeToRmq call subscribes again.
            final class QueueErrorHandler implements Consumer<Throwable> {
                public QueueErrorHandler() {
                }

                @Override
                public final void accept(Throwable arg) {
                    Throwable e = (Throwable) arg;
                    VaultEnterpriseApp.Companion.log(tag, "Updatequeue error: "+e);
                }
            }

            final class QueueActionHandler implements Consumer<Pair<?, LockRepository.UpdateAction>>  {
                public QueueActionHandler() {
                }

                @Override
                public final void accept(Pair<?, LockRepository.UpdateAction> arg) {
                    // Only the second value of the pair is used; the first is ignored.
                    LockRepository.UpdateAction updateMessage = arg.getSecond();
                    LocksListViewModel viewModel = LocksListViewModel.this;

                    // update types are matched by position: 6-8 reload the locks, 9 signs out, 10 resets the queues
                    switch (updateMessage.ordinal()) {
                        case 6:
                        case 7:
                        case 8:
                            VaultEnterpriseApp.Companion.log(tag, updateMessage+" calling getlocks");

                            // A queue-triggered reload fetches the locks again. LocksReloadHandler
                            // receives the list through map, turning each list into Unit, and
                            // receives this view model.
                            Observable<List<Lock>> locksObservable = lockRepository.lockService.fetchLocks();

                            LocksReloadHandler rmqRefreshLocksHandler = new LocksReloadHandler(viewModel);
                            Observable<Unit> fetchLocksObservable = locksObservable.map(rmqRefreshLocksHandler);

                            // The reload joins compositeDisposable, so onCleared stops it. Its
                            // errors go through handleError and reach errorEvents.
                            compositeDisposable.add(fetchLocksObservable.subscribeOn(Schedulers.io()).subscribe(ignored -> { }, error -> handleError(viewModel, error)));
                            break;

                        case 9:
                            // Signs out directly from the queue handler, with no further step
                            // here.
                            signOutManager.signOut();
                            break;

                        case 10:
                            // reconnectUpdates runs before the new subscription. The recursive
                            // call reads lockRepository.updateQueue again, so it subscribes to
                            // whatever that field holds afterwards.
                            lockRepository.reconnectUpdates();
                            // The dispose must come before subscribeToRmq. Otherwise the guard
                            // would see a live subscription and make no new one.
                            if (rmqSubscription != null) {
                                rmqSubscription.dispose();
                            }
                            subscribeToRmq();
                            break;

                        default:
                            break;
                    }

                }
            }

            // subscribeOn(Schedulers.io()) makes the subscription to the update queue happen on
            // the IO scheduler.
            Observable<? extends Pair<?, LockRepository.UpdateAction>> subscribeQueue = lockRepository.updateQueue.subscribeOn(Schedulers.io());
            Disposable subscription = subscribeQueue.subscribe(new QueueActionHandler(), new QueueErrorHandler());

            // Replacing the field lets the next call's isDisposed check and onCleared see the
            // newest subscription.
            rmqSubscription = subscription;
        }

        // Logged on every call, even when an existing live subscription is kept.
        VaultEnterpriseApp.Companion.log(tag,  "Subscribed to RMQ updates!");
    }

    /**
     * Sends only the enrolled locks, and only when at least one wearable node is connected; a null
     * or empty node set just logs.
     */
    public final void updateWearables(Context applicationContext, @NonNull List it) {
        Set<?> wearables = wearableRepository.connectedNodes;
        if (wearables != null && !wearables.isEmpty()) {

            VaultEnterpriseApp.Companion.log(tag,  "Calling launch wearable update");
            Iterable locks = (Iterable) it;
            Collection enrolledLocks = new ArrayList();
            Iterator iterator = locks.iterator();

            while (iterator.hasNext()) {
                Object element = iterator.next();
                Lock lock = (Lock) element;
                // Filtering keeps the original order; for example, three locks of which two are
                // enrolled send a list of those two.
                boolean enrolled = LockExtensions.isEnrolled(lock);

                if (enrolled) {
                    enrolledLocks.add(element);
                }
            }

            List orgLocks = (List) enrolledLocks;

            // The region goes through String.valueOf, so a null region is sent as the text "null".
            // If nodes exist but no lock is enrolled, an empty list is still sent.
            WearableRepository.Companion.sendLocks(orgLocks, applicationContext, String.valueOf(dataStore.getRegion()), "standard");
        } else {
            VaultEnterpriseApp.Companion.log(tag,  "no wear nodes to update");
        }
    }

    /**
     * Immutable snapshot of the company, the last error, the available customer spaces and the
     * authorization. accessRightState reads the spaces and the authorization from it.
     */
    public static final class LockListsFragmentState {
        public final List<CustomerSpace> availableOrgs;
        public final Authorization authorization;
        public final ErrorState error;
        /**
         * Must not be null: hashCode calls company.hashCode() directly.
         */
        @NonNull
        public final String company;

        public LockListsFragmentState() {
            this(0);
        }

        // creates the state with all default values
        public LockListsFragmentState(int defaultsMask) {
            this("", null, CollectionsKt.emptyList(), null);
        }

        /**
         * Stores the given values as they are, with no null checks or copies.
         */
        public LockListsFragmentState(String company, ErrorState error, List<CustomerSpace> availableOrgs, Authorization authorization) {
            this.company = company;
            this.error = error;
            this.availableOrgs = availableOrgs;
            this.authorization = authorization;
        }

        // values whose bit is set in the mask are taken from the given state
        public static LockListsFragmentState copy(LockListsFragmentState state, String company, ErrorState error, List availableOrgs, Authorization authorization, int mask) {
            // Each set bit keeps the old value instead of the argument. Example: mask 13 (1+4+8)
            // keeps company, spaces and authorization from the old state and takes only the new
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

        /**
         * Two states are equal when all four values are equal, with null error or authorization
         * matching only null.
         */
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
            // Uses the usual 31-multiplier chain, with null error or authorization counted as 0,
            // so equal states hash equally.
            int result = company.hashCode() * 31;
            ErrorState currentError = error;
            result = (result + (currentError == null ? 0 : currentError.hashCode())) * 31;
            result = (availableOrgs.hashCode() + result) * 31;
            Authorization currentAuthorization = authorization;
            return result + (currentAuthorization != null ? currentAuthorization.hashCode() : 0);
        }

        @Override
        public final String toString() {
            return "LockListsFragmentState(company=" + company + ", error=" + error + ", availableOrgs=" + availableOrgs + ", authorization="
                    + authorization + ")";
        }
    }

    /**
     * Each subclass carries no data; its type alone tells the screen which failure occurred.
     * toErrorState produces all of them except Unspecified.
     */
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
     * Snapshot of the authorized lock list, its search value, whether a full refresh is running,
     * and a minute counter.
     */
    public static final class AuthorizedListState {
        public final boolean isRefreshingAll;
        public final List<Lock> authorizedList;
        public final TextFieldValue searchFilter;
        /**
         * Not final, so the counter can change on an existing instance; it takes part in equals
         * and hashCode.
         */
        public int currentMinute;

        /**
         * Mask 15 sets every bit: empty list, empty search, refreshing true (bit 4 overrides the
         * passed false) and currentMinute Integer.MAX_VALUE.
         */
        public AuthorizedListState() {
            this(false, 15);
        }

        public AuthorizedListState(List<Lock> authorizedList, TextFieldValue searchFilter, boolean isRefreshingAll, int currentMinute){
            this.authorizedList = authorizedList;
            this.searchFilter = searchFilter;
            this.isRefreshingAll = isRefreshingAll;
            this.currentMinute = currentMinute;
        }

        // values whose bit is set in the mask get their defaults
        public AuthorizedListState(boolean isRefreshingAll, int mask){
            // A clear bit leaves the list or search null, keeps the passed isRefreshingAll, or
            // sets the minute to 0. For example, mask 0 with false gives null, null, false, 0.
            this((mask & 1) != 0 ? CollectionsKt.emptyList() : null, (mask & 2) != 0 ? LocksListStates.emptySearch() : null, (mask & 4) != 0 ? true : isRefreshingAll,
                    (mask & 8) != 0 ? Integer.MAX_VALUE : 0);
        }

        // values whose bit is set in the mask are taken from the given state
        public static AuthorizedListState copy(AuthorizedListState state, List authorizedList, TextFieldValue searchFilter, boolean isRefreshingAll, int currentMinute, int mask) {
            // Set bits keep the old values. Example: mask 6 keeps the search value and refreshing
            // flag and takes the new list and minute.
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
            // Calls hashCode on the list and the search value directly, so both must be non-null
            // here.
            int result = authorizedList.hashCode() * 31;
            result = (searchFilter.hashCode() + result) * 31;
            result = (Boolean.hashCode(isRefreshingAll) + result) * 31;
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
     * Snapshot of the nearby-lock list, a rights map and a refreshing flag, plus three device
     * flags that copy always carries over.
     */
    public static final class AwakeListState {
        public final boolean isRefreshingAwake;
        public final Map<Integer, AccessRightState> accessRightStateMap;
        public final List<Lock> awakeList;
        /** Whether Bluetooth, a location source and the Bluetooth permissions are on, as the nearby list shows them. */
        public final boolean isBluetoothOn;
        public final boolean isLocationSourceOn;
        /**
         * The three device flags are true unless the six-argument constructor sets them.
         */
        public final boolean hasPermission;

        /**
         * Same as AwakeListState(0): empty list, empty map, not refreshing, and all three device
         * flags true.
         */
        public AwakeListState() {
            this(0);
        }

        // creates the state with all default values
        public AwakeListState(int defaultsMask) {
            this(CollectionsKt.emptyList(), MapsKt.emptyMap(), false);
        }

        /**
         * Sets the three device flags to true whatever their earlier values were.
         */
        public AwakeListState(List awakeList, Map accessRightStateMap, boolean isRefreshingAwake){
            this.awakeList = awakeList;
            this.isRefreshingAwake = isRefreshingAwake;
            this.accessRightStateMap = accessRightStateMap;
            this.isBluetoothOn = true;
            this.isLocationSourceOn = true;
            this.hasPermission = true;
        }

        /**
         * The only constructor that takes the three device flags as arguments.
         */
        public AwakeListState(List awakeList, Map accessRightStateMap, boolean isRefreshingAwake, boolean isBluetoothOn, boolean isLocationSourceOn, boolean hasPermission) {
            this.awakeList = awakeList;
            this.isRefreshingAwake = isRefreshingAwake;
            this.accessRightStateMap = accessRightStateMap;
            this.isBluetoothOn = isBluetoothOn;
            this.isLocationSourceOn = isLocationSourceOn;
            this.hasPermission = hasPermission;
        }

        // values whose bit is set in the mask are taken from the given state
        public static AwakeListState copy(AwakeListState state, ArrayList awakeList, boolean isRefreshingAwake, LinkedHashMap accessRightStateMap, int mask) {
            // Bits 1, 2 and 4 keep the old list, refreshing flag and map. The three device flags
            // are always taken from the given state, so copy cannot change them.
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
            return new AwakeListState(newAwakeList, newAccessRightStateMap, isRefreshingAwake, state.isBluetoothOn, state.isLocationSourceOn, state.hasPermission);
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
            // The device flags count for equality even though hashCode and toString leave them
            // out.
            if (isBluetoothOn != that.isBluetoothOn || isLocationSourceOn != that.isLocationSourceOn || hasPermission != that.hasPermission) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // The hash covers only the list, the refreshing flag and the map. This is consistent
            // with equals, because equal states always agree on these values.
            int result = awakeList.hashCode() * 31;
            result = (Boolean.hashCode(isRefreshingAwake) + result) * 31;
            return accessRightStateMap.hashCode() + result;
        }

        @Override
        public final String toString() {
            return "AwakeListState(awakeList=" + awakeList + ", isRefreshingAwake=" + isRefreshingAwake + ", accessRightStateMap=" + accessRightStateMap + ")";
        }
    }

    /**
     * Per-lock rights as computed by accessRightState and adjusted by lockState; it is stored as
     * values in AwakeListState's map.
     */
    public static final class AccessRightState {

        public final boolean isPermitted;
        public final boolean isProfileFetchInProgress;
        public final boolean canShareAccess;
        public final boolean canShareTempCode;

        /**
         * Argument order matches the constructor calls in accessRightState and lockState:
         * permitted, fetch in progress, share access, share temporary code.
         */
        public AccessRightState(boolean isPermitted, boolean isProfileFetchInProgress, boolean canShareAccess, boolean canShareTempCode) {
            this.isPermitted = isPermitted;
            this.isProfileFetchInProgress = isProfileFetchInProgress;
            this.canShareAccess = canShareAccess;
            this.canShareTempCode = canShareTempCode;
        }

        /**
         * Equal only when all four flags match.
         */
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

        /**
         * Folds the four flags in field order with the 31 multiplier, matching equals.
         */
        @Override
        public final int hashCode() {
            int result = Boolean.hashCode(this.isPermitted) * 31;
            result = (Boolean.hashCode(this.isProfileFetchInProgress) + result) * 31;
            result = (Boolean.hashCode(this.canShareAccess) + result) * 31;
            return Boolean.hashCode(this.canShareTempCode) + result;
        }

        @Override
        public final String toString() {
            return "AccessRightState(isPermitted=" + this.isPermitted + ", isProfileFetchInProgress=" + this.isProfileFetchInProgress + ", canShareAccess=" + this.canShareAccess + ", canShareTempCode=" + this.canShareTempCode + ")";
        }
    }

    /** The authorized list's state: search text, progress, error (AuthorizedListPresenter). */
    @NonNull
    public ViewState currentState = new ViewState();

    /** The authorized list's events, turned into states by AuthorizedListPresenter. */
    @NonNull
    public final PublishSubject<AuthorizedListPresenter.Event> events = PublishSubject.create();

    /** Whether the locks were downloaded since the list was last reloaded. */
    @NonNull
    public final MutableLiveData<Boolean> loaded = new MutableLiveData<>(false);

    /** Makes the state the current one of the authorized list. */
    public static ViewState reduce(LocksListViewModel viewModel, @NonNull ViewState state, @Nullable Object unused) {
        // Static helper that stores the given state as currentState and returns that same
        // instance. The third argument is ignored.
        viewModel.currentState = state;
        return state;
    }

    /** The state with the failure of a request, which is also logged and published as an ErrorState. */
    public final ViewState withError(@NonNull ViewState state, @Nullable Throwable error) {
        // The error type is worked out even when error is null. Only a non-null error is logged
        // and published to errorEvents through handleError.
        ErrorState errorState = toErrorState(ApiError.from(error).getType());
        if (error != null) {
            handleError(this, error);
        }
        // Every other value of the given state is kept; only the error is replaced, and the new
        // state becomes currentState.
        return reduce(this, new ViewState(state.authConfiguration, state.showProgress, state.lastUpdated, state.ierLocksFilterText, state.ierLocks, errorState), null);
    }

    /** The rights of one row of the list; a lock that can be opened now counts as permitted. */
    public final AccessRightState lockState(boolean canOpenLock, @NonNull Lock lock) {
        // The profile-fetch flag comes from currentState.showProgress instead of an argument.
        AccessRightState rights = accessRightState(lock, currentState.showProgress);
        // Example: canOpenLock true and the deviceId absent from lockTokens gives isPermitted
        // true. The three other flags are copied unchanged.
        return new AccessRightState(canOpenLock || rights.isPermitted, rights.isProfileFetchInProgress, rights.canShareAccess, rights.canShareTempCode);
    }

    /** The downloaded locks go to the watch; the list counts as loaded. */
    public final void onLocksLoaded(@NonNull List<Lock> locks, @NonNull Context context) {
        // Runs before the loaded flag is set, on the caller's thread.
        updateWearables(context, locks);
        // postValue hands the value to the main thread, so it can be called from a background
        // thread. Observers see true only after that hand-off.
        loaded.postValue(true);
        // Guarded, so calling this after refreshLocks does not add a second queue subscription.
        subscribeToRmq();
    }

    /**
     * State of the authorized list: the search text, whether a download runs, a counter that
     * changes on each refresh, the lock picker's filter and locks, and the last request error.
     */
    public static final class ViewState {
        /**
         * Holds the search text value; the default constructor sets it to
         * LocksListStates.emptySearch().
         */
        @NonNull
        public final TextFieldValue authConfiguration;
        public final boolean showProgress;
        /**
         * Not final, so the counter can change on an instance already stored in currentState; it
         * takes part in equals and hashCode.
         */
        public int lastUpdated;
        @NonNull
        public final String ierLocksFilterText;
        @NonNull
        public final List<Lock> ierLocks;
        @Nullable
        public final ErrorState error;

        /**
         * Default state: empty search, no progress, counter 0, empty filter text, no picker locks
         * and no error.
         */
        public ViewState() {
            this(LocksListStates.emptySearch(), false, 0, "", CollectionsKt.emptyList(), null);
        }

        public ViewState(@NonNull TextFieldValue authConfiguration, boolean showProgress, int lastUpdated, @NonNull String ierLocksFilterText, @NonNull List<Lock> ierLocks, @Nullable ErrorState error) {
            this.authConfiguration = authConfiguration;
            this.showProgress = showProgress;
            this.lastUpdated = lastUpdated;
            this.ierLocksFilterText = ierLocksFilterText;
            this.ierLocks = ierLocks;
            this.error = error;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ViewState)) {
                return false;
            }
            ViewState that = (ViewState) other;
            // Every non-error value is compared with equals, so they must be non-null; the
            // nullable error uses Objects.equals.
            return authConfiguration.equals(that.authConfiguration) && showProgress == that.showProgress && lastUpdated == that.lastUpdated
                    && ierLocksFilterText.equals(that.ierLocksFilterText) && ierLocks.equals(that.ierLocks) && Objects.equals(error, that.error);
        }

        @Override
        public final int hashCode() {
            // Objects.hash boxes the boolean and int values and hashes the same six values that
            // equals compares.
            return Objects.hash(authConfiguration, showProgress, lastUpdated, ierLocksFilterText, ierLocks, error);
        }

        @Override
        public final String toString() {
            return "ViewState(authConfiguration=" + authConfiguration + ", showProgress=" + showProgress + ", lastUpdated=" + lastUpdated
                    + ", ierLocksFilterText=" + ierLocksFilterText + ", ierLocks=" + ierLocks + ", error=" + error + ")";
        }
    }

}
