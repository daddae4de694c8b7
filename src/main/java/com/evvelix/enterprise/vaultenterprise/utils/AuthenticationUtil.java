/*
 * Supplies the current Authorization as RxJava Observables. write() reads the stored authorization
 * and turns read failures and empty tokens into UnauthorizedError. It then resolves the account's
 * region through RegionManager and re-authorizes when networkReceiver.write(...) returns true and
 * the token expires within two minutes; otherwise it re-emits the stored value. Re-authorization
 * sends the stored customer account, email and password to the repository and saves the returned
 * token and expiration. signIn runs region lookup, authorization, saving and a display-name update
 * in that order. The instance methods depend on the injected fields, which the constructor fills.
 */
package com.evvelix.enterprise.vaultenterprise.utils;

import com.evvelix.enterprise.api.util.UnauthorizedError;
import com.evvelix.enterprise.core.model.Authorization;
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp;
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.FuseToObservable;
import io.reactivex.internal.operators.observable.ObservableSubscribeOn;
import io.reactivex.internal.operators.single.SingleResumeNext;
import io.reactivex.internal.operators.single.SingleToObservable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.ZonedDateTime;

import javax.inject.Inject;

import kotlin.Unit;

import o.PagingDataTransforms$map$$inlined$transform$1$2$1;
import o.SafeWindowLayoutComponentProvider$windowLayoutComponent$2;
import o.forFloat;

public final class AuthenticationUtil {
    /**
     * These fields are set only through the component call in the constructor; if the app or its
     * component is null they stay null, and any method reading them then fails with
     * NullPointerException.
     */
    @Inject
    public AuthorizationRepository authorizationRepository;
    @Inject
    public SafeWindowLayoutComponentProvider$windowLayoutComponent$2 networkReceiver;
    @Inject
    public RegionManager regionManager;

    @Inject
    public AuthenticationUtil() {
        // Inject the dependencies from the application component
        VaultEnterpriseApp.IconCompatParcelizer companion = VaultEnterpriseApp.IconCompatParcelizer_3;
        // Injection runs inside the constructor, so a plain new AuthenticationUtil() is populated
        // before it returns whenever read() and write() are non-null.
        VaultEnterpriseApp app = VaultEnterpriseApp.IconCompatParcelizer.read();
        if (app != null) {
            PagingDataTransforms$map$$inlined$transform$1$2$1 component = app.write();
            if (component != null) {
                component.IconCompatParcelizer(this);
            }
        }
    }

    /**
     * The repository's Single is obtained when write() is called, but subscribing to it and
     * everything after happens on subscription; one authorization is emitted per emission of the
     * region observable.
     */
    public final Observable<Authorization> write() {
        Single<Authorization> storedAuthorization = this.authorizationRepository.write();
        Function<Throwable, SingleSource<Authorization>> unauthorizedOnError = new Function<Throwable, SingleSource<Authorization>>() {
            @Override
            public final SingleSource<Authorization> apply(Throwable th) {
                forFloat.write(th, "");
                // Whatever the read failure, subscribers see only UnauthorizedError; the original
                // throwable is not passed on.
                return Single.error(new UnauthorizedError());
            }
        };
        ObjectHelper.requireNonNull(unauthorizedOnError, "resumeFunction is null");
        // Same as storedAuthorization.onErrorResumeNext(unauthorizedOnError), routed through the
        // assembly hook.
        Single resumed = RxJavaPlugins.onAssembly(new SingleResumeNext(storedAuthorization, unauthorizedOnError));
        // Same as resumed.toObservable(): a fusable source supplies its own Observable, otherwise
        // it is wrapped.
        Observable<Authorization> authorizations = resumed instanceof FuseToObservable ? ((FuseToObservable) resumed).fuseToObservable() : RxJavaPlugins.onAssembly(new SingleToObservable(resumed));
        final Function<Authorization, ObservableSource<Authorization>> refreshIfExpired = new Function<Authorization, ObservableSource<Authorization>>() {
            @Override
            public final ObservableSource<Authorization> apply(final Authorization authorization) {
                Observable<Authorization> result;
                RegionManager regionManager;
                AuthenticationUtil authenticationUtil = AuthenticationUtil.this;
                forFloat.write(authenticationUtil, "");
                forFloat.write(authorization, "");
                // An empty token fails the stream before any region or expiry work; the exception
                // thrown from apply reaches subscribers as onError through flatMap.
                if (((CharSequence) authorization.token).length() == 0) {
                    throw sneakyThrow(new UnauthorizedError());
                }
                boolean upToDate = true;
                SafeWindowLayoutComponentProvider$windowLayoutComponent$2 networkReceiver = authenticationUtil.networkReceiver;
                VaultEnterpriseApp.IconCompatParcelizer companion = VaultEnterpriseApp.IconCompatParcelizer_3;
                // The expiry is only checked while the network is reachable
                if (networkReceiver.write(VaultEnterpriseApp.IconCompatParcelizer.IconCompatParcelizer())) {
                    forFloat.write(authorization, "");
                    ZonedDateTime expiresAt = authorization.expiration;
                    forFloat.write(expiresAt, "");
                    ZonedDateTime now = ZonedDateTime.now();
                    // Refreshes when expiry falls within two minutes: with expiration 10:00 and
                    // now 09:59, 10:01 is after 10:00, so upToDate becomes false; at 09:57, 09:59
                    // is not after 10:00 and the stored token is kept. isAfter compares instants,
                    // so time zones do not matter.
                    if (now.plusMinutes(2L).isAfter(expiresAt) || ((CharSequence) authorization.token).length() <= 0) {
                        upToDate = false;
                    }
                }
                if (!upToDate) {
                    regionManager = authenticationUtil.regionManager;
                    // Stale case: each region emission triggers a fresh authorization that is
                    // saved and emitted.
                    result = regionManager.write(authorization.signInInfo.customerAccount).flatMap(new Function<Unit, ObservableSource<Authorization>>() {
                        @Override
                        public final ObservableSource<Authorization> apply(Unit regionResult) {
                            forFloat.write(AuthenticationUtil.this, "");
                            forFloat.write(authorization, "");
                            forFloat.write(regionResult, "");
                            return (ObservableSource) AuthenticationUtil.this.RemoteActionCompatParcelizer(authorization);
                        }
                    }, false, Integer.MAX_VALUE, Observable.bufferSize());
                } else {
                    regionManager = authenticationUtil.regionManager;
                    // Up-to-date case: the region is still resolved first, then the stored
                    // authorization is re-emitted unchanged.
                    result = regionManager.write(authorization.signInInfo.customerAccount).flatMap(new Function<Unit, ObservableSource<Authorization>>() {
                        @Override
                        public final ObservableSource<Authorization> apply(Unit regionResult) {
                            return AuthenticationUtil.MediaBrowserCompat$CustomActionResultReceiver(authorization, regionResult);
                        }
                    }, false, Integer.MAX_VALUE, Observable.bufferSize());
                }
                return (ObservableSource) result;
            }
        };
        // With delayErrors false, the first error from any inner source ends the whole stream.
        Observable<Authorization> refreshed = authorizations.flatMap(refreshIfExpired, false, Integer.MAX_VALUE, Observable.bufferSize());
        Scheduler scheduler = Schedulers.io();
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        // Same as refreshed.subscribeOn(Schedulers.io()): the repository read and region lookup
        // start on an io thread; without observeOn, emissions arrive on whatever thread the
        // upstream uses.
        Observable<Authorization> subscribed = RxJavaPlugins.onAssembly(new ObservableSubscribeOn(refreshed, scheduler));
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(subscribed, "");
        return subscribed;
    }

    /**
     * Re-authorizes unconditionally, with no token, expiry or region step; unlike write(), read
     * errors pass through unchanged and no scheduler is applied.
     */
    public final Observable<Authorization> RemoteActionCompatParcelizer() {
        Single<Authorization> storedAuthorization = this.authorizationRepository.write();
        Observable<Authorization> authorizations = storedAuthorization instanceof FuseToObservable ? ((FuseToObservable) storedAuthorization).fuseToObservable() : RxJavaPlugins.onAssembly(new SingleToObservable(storedAuthorization));
        Observable<Authorization> reauthorized = authorizations.flatMap(new Function<Authorization, ObservableSource<Authorization>>() {
            @Override
            public final ObservableSource<Authorization> apply(Authorization authorization) {
                forFloat.write(AuthenticationUtil.this, "");
                forFloat.write(authorization, "");
                return (ObservableSource) AuthenticationUtil.this.RemoteActionCompatParcelizer(authorization);
            }
        }, false, Integer.MAX_VALUE, Observable.bufferSize());
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(reauthorized, "");
        return reauthorized;
    }

    /**
     * Sends three fields of signInInfo back to the repository, then stores what
     * comes back.
     */
    public final Observable<Authorization> RemoteActionCompatParcelizer(final Authorization authorization) {
        forFloat.write(authorization, "");
        // Authorize again with the stored metadata and save the result
        Observable<Authorization> reauthorized = this.authorizationRepository.IconCompatParcelizer(authorization.signInInfo.customerAccount, authorization.signInInfo.email, authorization.signInInfo.password).flatMap(authorizationResult -> {
            forFloat.write(this, "");
            forFloat.write(authorization, "");
            forFloat.write(authorizationResult, "");
            // The customer account goes only to the authorize call; unlike signIn, this save call
            // gets no account argument.
            AuthorizationRepository repository = this.authorizationRepository;
            // Two values come from the new result and two from the old authorization's
            // signInInfo, so the latter carry over unchanged.
            return (ObservableSource) repository.MediaBrowserCompat$CustomActionResultReceiver(authorizationResult.getToken(), authorizationResult.getExpiration(), authorization.signInInfo.email, authorization.signInInfo.password, authorizationResult);
        }, false, Integer.MAX_VALUE, Observable.bufferSize());
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(reauthorized, "");
        return reauthorized;
    }

    /**
     * Signs in with the sign-in details of the given authorization (the same user in another
     * customer space): makes sure the account's region is known, signs in there and stores the new
     * session with that account and its display name.
     */
    public final Observable<Authorization> signIn(final Authorization authorization) {
        forFloat.write(authorization, "");
        // info is read once, so all steps use this SignInInfo object even if
        // authorization.signInInfo is reassigned later.
        final Authorization.SignInInfo info = authorization.signInInfo;
        // Authorize runs only after the region observable emits, and save only after authorize
        // emits; if the region emits nothing, no sign-in happens, and each extra emission repeats
        // it.
        return regionManager.write(info.customerAccount)
                .flatMap(regionResult -> authorizationRepository.authorize(info.customerAccount, info.email, info.password))
                .flatMap(result -> authorizationRepository.save(result.getToken(), result.getExpiration(), info.email,
                        info.password, result, info.customerAccount))
                .map(stored -> {
                    // The save call does not take the display name, so it is set on the stored
                    // record, which is written again through the DAO; subscribers receive this
                    // mutated object.
                    stored.signInInfo.customerDisplayName = info.customerDisplayName;
                    authorizationRepository.getAuthorizationDao().write(stored);
                    return stored;
                });
    }

    /**
     * Ignores the region result and emits the same authorization, so the stored token and
     * expiration go out unchanged.
     */
    public static ObservableSource MediaBrowserCompat$CustomActionResultReceiver(Authorization authorization, Unit regionResult) {
        forFloat.write(authorization, "");
        forFloat.write(regionResult, "");
        return (ObservableSource) Observable.just(authorization);
    }

    // Throws the given throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable leave apply; the call always throws, and the
        // RuntimeException return type only lets callers write throw sneakyThrow(...) so the
        // compiler sees the branch end.
        throw (T) thrown;
    }
}
