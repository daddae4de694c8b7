/*
 * Builds RxJava Completables that send profile changes to per-account remote APIs and saves local
 * Authorization changes. The constructor injects the three fields from the application component.
 * The public read(name, value) drives the static MediaBrowserCompat$CustomActionResultReceiver
 * helper once per emission. The other static methods take the repository as an explicit argument
 * so they can serve as stream steps. Every method reads the injected fields at call time, so
 * injection must have happened before any of them runs.
 */
package com.evvelix.enterprise.vaultenterprise.repository;

import com.evvelix.enterprise.core.model.Authorization;
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp;
import com.evvelix.enterprise.vaultenterprise.utils.AuthenticationUtil;
import com.evvelix.enterprise.vaultenterprise.utils.RegionManager;

import io.reactivex.Observable;
import io.reactivex.Completable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.mixed.ObservableConcatMapCompletable;
import io.reactivex.internal.operators.observable.ObservableFlatMapCompletableCompletable;
import io.reactivex.internal.util.ErrorMode;

import com.evvelix.enterprise.vaultenterprise.dao.AuthorizationDao;
import o.NavigatorState;
import o.PagingDataTransforms$map$$inlined$transform$1$2$1;
import o.forFloat;
import o.getNameForNavigator$navigation_common_release;
import o.inferFromValueType;
import javax.inject.Inject;
import kotlin.Unit;

/**
 * Updates user authorizations.
 */
public final class ProfileRepository {
    /**
     * Supplies two things: an Observable<Unit> for a name via write, and a per-account API object
     * via read(name). It also supplies two plain values that go into the request built in
     * MediaBrowserCompat$CustomActionResultReceiver.
     */
    @Inject
    public RegionManager regionManager;
    @Inject
    public AuthorizationDao authorizationDao;
    @Inject
    public AuthenticationUtil authenticationUtil;

    /**
     * Fields are filled only when both the application instance and its component exist. Otherwise
     * they stay null, and every later use takes the null branch seen in each method.
     */
    public ProfileRepository() {
        PagingDataTransforms$map$$inlined$transform$1$2$1 component;
        VaultEnterpriseApp.IconCompatParcelizer companion = VaultEnterpriseApp.IconCompatParcelizer_3;
        VaultEnterpriseApp app = VaultEnterpriseApp.IconCompatParcelizer.read();
        if (app != null && (component = app.write()) != null) {
            component.read(this);
        }
    }

    /***
     * Builds a request for every item emitted for the given name and runs them one after another.
     * @return Completable for the requests.
     */
    public final Completable read(String name, String value) {
        forFloat.write(name, "");
        forFloat.write(value, "");
        RegionManager regionManager = this.regionManager;
        // When the field was not injected, forFloat.RemoteActionCompatParcelizer is called before
        // the local is used; this same guard recurs before every field use in this class.
        if (regionManager == null) {
            forFloat.RemoteActionCompatParcelizer("");
            regionManager = null;
        }

        // Each Unit emitted for this name becomes one request; an empty source gives a Completable
        // that completes without any request.
        Observable<Unit> source = regionManager.write(name);
        // The static helper receives the repository explicitly, so it reads the fields on each
        // emission rather than capturing them once.
        Function<Unit, io.reactivex.CompletableSource> mapper = (Unit rowList) -> MediaBrowserCompat$CustomActionResultReceiver(this, name, value, rowList);
        ObjectHelper.requireNonNull(mapper, "mapper is null");
        ObjectHelper.verifyPositive(2, "capacityHint");
        // concatMapCompletable subscribes to one inner request at a time, in emission order, and
        // keeps at most 2 pending emissions buffered. ErrorMode.IMMEDIATE makes the first error
        // from the source or any request end the whole Completable at once.
        Completable build2 = io.reactivex.plugins.RxJavaPlugins.onAssembly(new ObservableConcatMapCompletable<>(source, mapper, ErrorMode.IMMEDIATE, 2));
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(build2, "");
        return build2;
    }

    /**
     * Builds one request for a single emission. It gets the API for the name, then sends a request
     * object holding the joined name/value and two values taken from regionManager. The Unit
     * argument only marks the emission and is not otherwise used.
     */
    public static io.reactivex.CompletableSource MediaBrowserCompat$CustomActionResultReceiver(ProfileRepository profileRepository, String name, String value, Unit rowList) {
        forFloat.write(profileRepository, "");
        forFloat.write(name, "");
        forFloat.write(value, "");
        forFloat.write(rowList, "");
        RegionManager regionManager = profileRepository.regionManager;
        RegionManager regionManager2 = null;
        if (regionManager == null) {
            forFloat.RemoteActionCompatParcelizer("");
            regionManager = null;
        }
        inferFromValueType api = regionManager.read(name);
        // Name and value joined with a backspace separator
        String joined = new StringBuilder().append(name).append('\b').append(value).toString();
        RegionManager regionManager3 = profileRepository.regionManager;
        if (regionManager3 == null) {
            forFloat.RemoteActionCompatParcelizer("");
            regionManager3 = null;
        }
        String regionValue = regionManager3.read();
        // The field is read a third time; regionManager2 starts as null and takes the field only
        // when it is set.
        RegionManager regionManager4 = profileRepository.regionManager;
        if (regionManager4 != null) {
            regionManager2 = regionManager4;
        } else {
            forFloat.RemoteActionCompatParcelizer("");
        }
        return (io.reactivex.CompletableSource) api.MediaBrowserCompat$CustomActionResultReceiver(new getNameForNavigator$navigation_common_release(joined, regionValue, regionManager2.MediaBrowserCompat$CustomActionResultReceiver()));
    }

    /**
     * Builds a single call for the authorization. It is keyed by the write field of its
     * MediaBrowserCompat$MediaItem, together with the fixed
     * Unit.INSTANCE value.
     */
    public static io.reactivex.CompletableSource read(ProfileRepository profileRepository, Authorization authorization) {
        forFloat.write(profileRepository, "");
        forFloat.write(authorization, "");
        RegionManager regionManager = profileRepository.regionManager;
        if (regionManager == null) {
            forFloat.RemoteActionCompatParcelizer("");
            regionManager = null;
        }

        // Selects the API by the account in signInInfo and sends the stored token. No local state
        // is changed.
        return (io.reactivex.CompletableSource) regionManager.read(authorization.signInInfo.customerAccount).write(authorization.token, Unit.INSTANCE);
    }

    /**
     * Like read(name, value), but the stream and API are chosen by the authorization's customer
     * account. Each request carries the token and a NavigatorState built from name and value.
     */
    public static io.reactivex.CompletableSource RemoteActionCompatParcelizer(ProfileRepository profileRepository, String name, String value, Authorization authorization) {
        forFloat.write(profileRepository, "");
        forFloat.write(name, "");
        forFloat.write(value, "");
        forFloat.write(authorization, "");
        RegionManager regionManager = profileRepository.regionManager;
        if (regionManager == null) {
            forFloat.RemoteActionCompatParcelizer("");
            regionManager = null;
        }

        Observable<Unit> source = regionManager.write(authorization.signInInfo.customerAccount);

        Function<Unit, io.reactivex.CompletableSource> mapper = (Unit rowList) -> {
            forFloat.write(profileRepository, "");
            forFloat.write(authorization, "");
            forFloat.write(name, "");
            forFloat.write(value, "");
            forFloat.write(rowList, "");
            RegionManager regionManager1 = profileRepository.regionManager;

            if (regionManager1 == null) {
                forFloat.RemoteActionCompatParcelizer("");
                regionManager1 = null;
            }

            return (io.reactivex.CompletableSource) regionManager1.read(authorization.signInInfo.customerAccount).read(authorization.token, new NavigatorState(name, value));
        };
        ObjectHelper.requireNonNull(mapper, "mapper is null");
        // flatMapCompletable with delayErrors false may run requests for several emissions at the
        // same time, unlike the one-at-a-time concatMap in read. The first error disposes the rest
        // and ends the Completable.
        return (io.reactivex.CompletableSource) io.reactivex.plugins.RxJavaPlugins.onAssembly(new ObservableFlatMapCompletableCompletable<>(source, mapper, false));
    }

    /**
     * Stores name as the sign-in password and saves the authorization. The save runs when this
     * method is called, not when the returned Completable is subscribed; that Completable
     * completes immediately.
     */
    public static io.reactivex.CompletableSource IconCompatParcelizer(final String name, ProfileRepository profileRepository, Authorization authorization) {
        forFloat.write(name, "");
        forFloat.write(profileRepository, "");
        forFloat.write(authorization, "");
        // The passed Authorization is changed in place, so the caller's object holds the new
        // password even if the save throws.
        authorization.signInInfo.password = name;

        AuthorizationDao authorizationDao = profileRepository.authorizationDao;
        if (authorizationDao == null) {
            forFloat.RemoteActionCompatParcelizer("");
            authorizationDao = null;
        }

        authorizationDao.write(authorization);

        return (io.reactivex.CompletableSource) Completable.complete();
    }

    /**
     * Clears the reset-password flag on the passed object and saves it right away; the returned
     * Completable only signals completion.
     */
    public static io.reactivex.CompletableSource IconCompatParcelizer(ProfileRepository profileRepository, Authorization authorization) {
        forFloat.write(profileRepository, "");
        forFloat.write(authorization, "");
        authorization.resetPassword = false;

        AuthorizationDao authorizationDao = profileRepository.authorizationDao;
        if (authorizationDao == null) {
            forFloat.RemoteActionCompatParcelizer("");
            authorizationDao = null;
        }

        authorizationDao.write(authorization);

        return (io.reactivex.CompletableSource) Completable.complete();
    }

    /**
     * Clears the terms-of-use flag in place and saves the authorization during the call, then
     * returns an already-completed Completable.
     */
    public static io.reactivex.CompletableSource write(ProfileRepository profileRepository, Authorization authorization) {
        forFloat.write(profileRepository, "");
        forFloat.write(authorization, "");
        authorization.showTermsOfUse = false;

        AuthorizationDao authorizationDao = profileRepository.authorizationDao;
        if (authorizationDao == null) {
            forFloat.RemoteActionCompatParcelizer("");
            authorizationDao = null;
        }

        authorizationDao.write(authorization);

        return (io.reactivex.CompletableSource) Completable.complete();
    }
}
