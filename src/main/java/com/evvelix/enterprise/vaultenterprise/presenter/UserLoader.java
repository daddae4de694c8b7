/*
 * Loads the signed-in user when constructed and exposes the outcome as a stream of states. The
 * constructor injects its dependencies and subscribes apply's reducer to resultSubject. It then
 * reads the stored authorization on an io thread, selects its region, refreshes it with the server
 * and pushes the resulting types into resultSubject. apply turns result types into UserState
 * values seeded with an initial state, and these are republished on stateSubject and, as
 * SplashState, on startupState. Failures become result types, not errors: an offline error counts
 * as authorized offline, while other region or refresh errors clear stored authorizations.
 */
package com.evvelix.enterprise.vaultenterprise.presenter;

import com.evvelix.enterprise.core.model.Authorization;
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp;
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository;
import com.evvelix.enterprise.vaultenterprise.repository.UsersRepository;
import com.evvelix.enterprise.vaultenterprise.utils.AuthenticationUtil;
import com.evvelix.enterprise.vaultenterprise.utils.RegionManager;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.BiPredicate;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.mixed.SingleFlatMapObservable;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.internal.operators.observable.ObservableOnErrorReturn;
import io.reactivex.internal.operators.observable.ObservablePublishSelector;
import io.reactivex.internal.operators.observable.ObservableRetryBiPredicate;
import io.reactivex.internal.operators.observable.ObservableScanSeed;
import io.reactivex.internal.operators.observable.ObservableSubscribeOn;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import o.AccessState;
import o.AppComponent;
import com.evvelix.enterprise.vaultenterprise.dao.AuthorizationDao;
import kotlin.jvm.internal.Intrinsics;
import o.NetworkErrors;
import o.PreferenceStore;
import o.SplashState;
import o.UserState;

public final class UserLoader implements ObservableTransformer<UserLoaderResultType, UserState> {

    @Inject
    public AuthenticationUtil authenticationUtil;

    @Inject
    public AuthorizationRepository authorizationRepository;

    @Inject
    public RegionManager regionManager;
    /**
     * A private hand-off between the load pipeline and apply's reducer, so nothing outside this
     * class emits into it.
     */
    private final PublishSubject<UserLoaderResultType> resultSubject;

    @Inject
    public PreferenceStore sharedPreferences;

    @Inject
    public UsersRepository usersRepository;

    /**
     * Holds the latest state for late subscribers. Its first value is the Initial state from the
     * scan seed, emitted as soon as the constructor subscribes.
     */
    public final BehaviorSubject<UserState> stateSubject;

    /** What the splash screen shows for each state in stateSubject. */
    public final BehaviorSubject<SplashState> startupState = BehaviorSubject.create();

    @Inject
    public UserLoader() {
        PublishSubject<UserLoaderResultType> publishSubjectCreate = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(publishSubjectCreate, "");
        this.resultSubject = publishSubjectCreate;
        BehaviorSubject<UserState> behaviorSubjectCreate = BehaviorSubject.create();
        Intrinsics.checkNotNullExpressionValue(behaviorSubjectCreate, "");
        this.stateSubject = behaviorSubjectCreate;
        // Fields are filled only if the app instance and its component both exist. Otherwise they
        // stay null, and the first read below throws UninitializedPropertyAccessException, so
        // construction needs the component.
        VaultEnterpriseApp vaultEnterpriseApp = VaultEnterpriseApp.Companion.getInstance();
        if (vaultEnterpriseApp != null) {
            AppComponent appComponent = vaultEnterpriseApp.getComponent();
            if (appComponent != null) {
                appComponent.inject(this);
            }
        }
        PreferenceStore preferenceStore = this.sharedPreferences;
        if (preferenceStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("");
            preferenceStore = null;
        }
        preferenceStore.setRefreshing(true);

        // Every reduced state is forwarded to stateSubject. Subscribed at once: the result below,
        // read on an io thread, must find the subscriber of resultSubject already there.
        Observable<UserState> composed = Observable.wrap(ObjectHelper.requireNonNull(this, "composer is null").apply(this.resultSubject));
        Function<UserState, Unit> publishState = state -> {
            Intrinsics.checkNotNullParameter(state, "");
            this.stateSubject.onNext(state);
            this.startupState.onNext(SplashState.of(state));
            return Unit.INSTANCE;
        };
        ObjectHelper.requireNonNull(publishState, "mapper is null");
        // Errors that reach this subscriber go through ON_ERROR_MISSING to RxJavaPlugins' error
        // handler.
        RxJavaPlugins.onAssembly(new ObservableMap<>(composed, publishState))
                .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());

        AuthorizationRepository authorizationRepository = this.authorizationRepository;
        if (authorizationRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("");
            authorizationRepository = null;
        }
        // If reading the stored authorization fails, the whole load becomes Unauthorized through
        // unauthorizedFallback, and nothing is cleared.
        Single<Authorization> authorization = authorizationRepository.getAuthorization();
        Function<Authorization, ObservableSource<UserLoaderResultType>> loadUser = storedAuthorization -> {
            Intrinsics.checkNotNullParameter(storedAuthorization, "");
            RegionManager regionManager = this.regionManager;
            if (regionManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("");
                regionManager = null;
            }
            // The region is selected for the stored customer account before the refresh. A
            // failure there goes through resolveErrorType.
            Observable<UserLoaderResultType> regionResult = regionManager.write(storedAuthorization.signInInfo.customerAccount).flatMap(region -> {
                Intrinsics.checkNotNullParameter(region, "");
                AuthenticationUtil authenticationUtil = this.authenticationUtil;
                if (authenticationUtil == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("");
                    authenticationUtil = null;
                }
                // Emits the refreshed Authorization, whose flags pick the result type below.
                Observable<Authorization> refreshed = authenticationUtil.RemoteActionCompatParcelizer(storedAuthorization);
                // Retry at most twice, and only while the device is offline.
                BiPredicate<Integer, Throwable> retryPredicate = (attempt, error) -> {
                    Intrinsics.checkNotNullParameter(attempt, "");
                    Intrinsics.checkNotNullParameter(error, "");
                    // The count starts at 1 for the first failure. An offline failure tests 1 < 2
                    // and is resubscribed, while a second failure tests 2 < 2 and goes on to
                    // refreshFallback. An online error fails at once.
                    return attempt.intValue() < 2 && NetworkErrors.INSTANCE.isOffline(error);
                };
                ObjectHelper.requireNonNull(retryPredicate, "predicate is null");
                Observable<Authorization> retried = RxJavaPlugins.onAssembly(new ObservableRetryBiPredicate<>(refreshed, retryPredicate));
                Function<Authorization, UserLoaderResultType> toResultType = it -> {
                    Intrinsics.checkNotNullParameter(it, "");
                    UsersRepository users = this.usersRepository;
                    if (users == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("");
                        users = null;
                    }
                    PreferenceStore userPreferences = users.sharedPreferences;
                    if (userPreferences == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("");
                        userPreferences = null;
                    }
                    // The result type does not depend on this sync. subscribe() is called without
                    // an error consumer, so a sync error goes to RxJavaPlugins' handler and not
                    // into this stream.
                    List pendingUserIds = userPreferences.getPendingUserIds();
                    if (!pendingUserIds.isEmpty()) {
                        final UsersRepository usersRepo = users;
                        Completable.create(emitter -> UsersRepository.syncUsers(pendingUserIds, usersRepo, emitter)).subscribe();
                    }
                    // resetPassword is checked first, so with both flags true the result is
                    // AuthorizedPasswordExpired.
                    return it.resetPassword ? UserLoaderResultType.AuthorizedPasswordExpired
                            : it.showTermsOfUse ? UserLoaderResultType.AuthorizedTermsOfUseRequired
                            : UserLoaderResultType.Authorized;
                };
                ObjectHelper.requireNonNull(toResultType, "mapper is null");
                Observable<UserLoaderResultType> mapped = RxJavaPlugins.onAssembly(new ObservableMap<>(retried, toResultType));
                Function<Throwable, UserLoaderResultType> refreshFallback = error -> {
                    Intrinsics.checkNotNullParameter(error, "");
                    return resolveErrorType(error);
                };
                ObjectHelper.requireNonNull(refreshFallback, "valueSupplier is null");
                // A refresh error that survives the retries becomes a result type here, so it
                // never reaches regionFallback.
                return RxJavaPlugins.onAssembly(new ObservableOnErrorReturn<>(mapped, refreshFallback));
            }, false, Integer.MAX_VALUE, Observable.bufferSize());
            Function<Throwable, UserLoaderResultType> regionFallback = error -> {
                Intrinsics.checkNotNullParameter(error, "");
                return resolveErrorType(error);
            };
            ObjectHelper.requireNonNull(regionFallback, "valueSupplier is null");
            // Catches errors from regionManager.write itself and maps them the same way as refresh
            // errors.
            return RxJavaPlugins.onAssembly(new ObservableOnErrorReturn<>(regionResult, regionFallback));
        };
        ObjectHelper.requireNonNull(loadUser, "mapper is null");
        Observable<UserLoaderResultType> loaded = RxJavaPlugins.onAssembly(new SingleFlatMapObservable<>(authorization, loadUser));
        Function<Throwable, UserLoaderResultType> unauthorizedFallback = error -> {
            Intrinsics.checkNotNullParameter(error, "");
            return UserLoaderResultType.Unauthorized;
        };
        ObjectHelper.requireNonNull(unauthorizedFallback, "valueSupplier is null");
        Observable<UserLoaderResultType> results = RxJavaPlugins.onAssembly(new ObservableOnErrorReturn<>(loaded, unauthorizedFallback));
        Intrinsics.checkNotNullExpressionValue(results, "");
        // Each result type is pushed into resultSubject, where the subscription made earlier in
        // this constructor reduces it to a state.
        Function<UserLoaderResultType, Unit> publishResult = type -> {
            Intrinsics.checkNotNullParameter(type, "");
            this.resultSubject.onNext(type);
            return Unit.INSTANCE;
        };
        ObjectHelper.requireNonNull(publishResult, "mapper is null");
        Observable<Unit> publishedResults = RxJavaPlugins.onAssembly(new ObservableMap<>(results, publishResult));
        Scheduler resultScheduler = Schedulers.io();
        ObjectHelper.requireNonNull(resultScheduler, "scheduler is null");
        // subscribeOn moves the authorization read and all later steps onto an io thread, so the
        // constructor does not wait for the load.
        RxJavaPlugins.onAssembly(new ObservableSubscribeOn<>(publishedResults, resultScheduler))
                .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * publish gives the selector one shared subscription to upstream. scan emits initialState
     * first and then one state per result type. For example, an upstream Authorized yields Initial
     * and then Authorized.
     */
    @Override // io.reactivex.ObservableTransformer
    public final ObservableSource<UserState> apply(Observable<UserLoaderResultType> upstream) {
        Intrinsics.checkNotNullParameter(upstream, "");
        Function<Observable<UserLoaderResultType>, ObservableSource<UserState>> selector = shared -> {
            Intrinsics.checkNotNullParameter(shared, "");
            UserState initialState = new UserState(AccessState.Initial.INSTANCE);
            // Each result type maps to a fresh state; the previous state is not used.
            BiFunction<UserState, UserLoaderResultType, UserState> reducer = (state, type) -> {
                Intrinsics.checkNotNullParameter(state, "");
                Intrinsics.checkNotNullParameter(type, "");
                UserState next;
                switch (type) {
                    case Unauthorized:
                        next = new UserState(AccessState.Unauthorized.INSTANCE);
                        break;
                    // An offline result yields the same Authorized state as an online one, so the
                    // state alone cannot tell them apart.
                    case AuthorizedOffline:
                        next = new UserState(AccessState.Authorized.INSTANCE);
                        break;
                    case Authorized:
                        next = new UserState(AccessState.Authorized.INSTANCE);
                        break;
                    case AuthorizedTermsOfUseRequired:
                        next = new UserState(AccessState.TermsOfUseRequired.INSTANCE);
                        break;
                    case AuthorizedPasswordExpired:
                        next = new UserState(AccessState.PasswordExpired.INSTANCE);
                        break;
                    // Reached only for a type not listed above, since all five current types have
                    // a case.
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                return next;
            };
            ObjectHelper.requireNonNull(initialState, "initialValue is null");
            Callable<UserState> seed = Functions.justCallable(initialState);
            ObjectHelper.requireNonNull(seed, "seedSupplier is null");
            ObjectHelper.requireNonNull(reducer, "accumulator is null");
            return RxJavaPlugins.onAssembly(new ObservableScanSeed<>(shared, seed, reducer));
        };
        ObjectHelper.requireNonNull(selector, "selector is null");
        Observable<UserState> observablePublishSelector = RxJavaPlugins.onAssembly(new ObservablePublishSelector<>(upstream, selector));
        Intrinsics.checkNotNullExpressionValue(observablePublishSelector, "");
        return observablePublishSelector;
    }

    /**
     * Shared by the region and refresh fallbacks. An offline error leaves the stored authorization
     * in place and gives AuthorizedOffline. Any other error calls clearAuthorizations before
     * returning Unauthorized.
     */
    private final UserLoaderResultType resolveErrorType(Throwable error) {
        UserLoaderResultType type;
        if (NetworkErrors.INSTANCE.isOffline(error)) {
            type = UserLoaderResultType.AuthorizedOffline;
        } else {
            AuthorizationRepository authorizationRepository = this.authorizationRepository;
            if (authorizationRepository == null) {
                Intrinsics.throwUninitializedPropertyAccessException("");
                authorizationRepository = null;
            }
            AuthorizationDao authorizationDao = authorizationRepository.authorizationDao;
            if (authorizationDao == null) {
                Intrinsics.throwUninitializedPropertyAccessException("");
                authorizationDao = null;
            }
            authorizationDao.clearAuthorizations();
            type = UserLoaderResultType.Unauthorized;
        }
        return type;
    }
}
