package com.evvelix.enterprise.vaultenterprise.repository;

import com.evvelix.enterprise.core.model.Authorization;
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp;
import com.evvelix.enterprise.vaultenterprise.utils.AuthenticationUtil;
import com.evvelix.enterprise.vaultenterprise.utils.RegionManager;

import io.reactivex.PlaybackStateCompat$CustomAction;
import io.reactivex.RemoteActionCompatParcelizer;
import io.reactivex.functions.read;
import io.reactivex.internal.functions.IconCompatParcelizer;
import io.reactivex.internal.operators.mixed.ObservableConcatMapCompletable;
import io.reactivex.internal.operators.observable.ObservableFlatMapCompletableCompletable;
import io.reactivex.internal.util.ErrorMode;

import o.NavBackStackEntryProviderKt$LocalOwnersProvider$2;
import o.NavigatorState;
import o.PagingDataTransforms$map$$inlined$transform$1$2$1;
import o.forFloat;
import o.getNameForNavigator$navigation_common_release;
import o.inferFromValueType;
import o.writeIBinder;
import o.writeLongArray;

/**
 * Updates user authorizations.
 */
public final class ProfileRepository {
    /**
     * These fields are filled by component.read(this) in the constructor. Each method reads the
     * field again right before using it.
     */
    @writeIBinder
    public RegionManager regionManager;
    @writeIBinder
    public NavBackStackEntryProviderKt$LocalOwnersProvider$2 authorizationDao;
    @writeIBinder
    public AuthenticationUtil authenticationUtil;

    /**
     * Injection happens only when both the app instance and its component exist. Otherwise every
     * injected field stays null and each method below reaches its null branch.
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
    public final RemoteActionCompatParcelizer read(String name, String value) {
        forFloat.write(name, "");
        forFloat.write(value, "");
        RegionManager regionManager = this.regionManager;
        if (regionManager == null) {
            forFloat.RemoteActionCompatParcelizer("");
            regionManager = null;
        }

        // The source is keyed by name alone. Value does not take part until each emitted row list
        // is mapped to a request.
        PlaybackStateCompat$CustomAction source = regionManager.write(name);
        read mapper = (read<writeLongArray, io.reactivex.read>) (writeLongArray rowList) -> MediaBrowserCompat$CustomActionResultReceiver(this, name, value, rowList);
        IconCompatParcelizer.IconCompatParcelizer(mapper, "mapper is null");
        IconCompatParcelizer.IconCompatParcelizer(2, "capacityHint");
        // Requests run one at a time, in the order the source emits. ErrorMode.IMMEDIATE ends the
        // result on the first error and drops rows still queued. The capacity hint of 2 sizes the
        // buffer of waiting rows.
        RemoteActionCompatParcelizer build2 = io.reactivex.plugins.IconCompatParcelizer.MediaBrowserCompat$CustomActionResultReceiver(new ObservableConcatMapCompletable(source, mapper, ErrorMode.IMMEDIATE, 2));
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(build2, "");
        return build2;
    }

    /**
     * Builds the request for one row list. rowList is only null-checked and never sent. For name
     * "pin" and value "1234" the joined key is "pin\b1234", 8 characters. It splits back into its
     * two parts unambiguously only when name holds no '\b'.
     */
    public static io.reactivex.read MediaBrowserCompat$CustomActionResultReceiver(ProfileRepository profileRepository, String name, String value, writeLongArray rowList) {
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
        // The region value is read when the request is built. With concatMap that is when this
        // row's turn comes, not when read(name, value) was called.
        String regionValue = regionManager3.read();
        RegionManager regionManager4 = profileRepository.regionManager;
        if (regionManager4 != null) {
            regionManager2 = regionManager4;
        } else {
            forFloat.RemoteActionCompatParcelizer("");
        }
        return (io.reactivex.read) api.MediaBrowserCompat$CustomActionResultReceiver(new getNameForNavigator$navigation_common_release(joined, regionValue, regionManager2.MediaBrowserCompat$CustomActionResultReceiver()));
    }

    /**
     * Builds a single call for the authorization. It is keyed by the write field of its
     * MediaBrowserCompat$MediaItem, together with the fixed
     * writeLongArray.RemoteActionCompatParcelizer value.
     */
    public static io.reactivex.read read(ProfileRepository profileRepository, Authorization authorization) {
        forFloat.write(profileRepository, "");
        forFloat.write(authorization, "");
        RegionManager regionManager = profileRepository.regionManager;
        if (regionManager == null) {
            forFloat.RemoteActionCompatParcelizer("");
            regionManager = null;
        }

        return (io.reactivex.read) regionManager.read(authorization.MediaBrowserCompat$MediaItem.write).write(authorization.MediaBrowserCompat$ItemReceiver, writeLongArray.RemoteActionCompatParcelizer);
    }

    /**
     * Unlike read(name, value), this uses flatMap with delayErrors false. The requests for all
     * emitted rows may run at the same time, and the first error cancels the rest.
     */
    public static io.reactivex.read RemoteActionCompatParcelizer(ProfileRepository profileRepository, String name, String value, Authorization authorization) {
        forFloat.write(profileRepository, "");
        forFloat.write(name, "");
        forFloat.write(value, "");
        forFloat.write(authorization, "");
        RegionManager regionManager = profileRepository.regionManager;
        if (regionManager == null) {
            forFloat.RemoteActionCompatParcelizer("");
            regionManager = null;
        }

        PlaybackStateCompat$CustomAction source = regionManager.write(authorization.MediaBrowserCompat$MediaItem.write);

        // rowList is only null-checked. Every request sends the same name and value wrapped in a
        // NavigatorState.
        read mapper = (read<writeLongArray, io.reactivex.read>) (writeLongArray rowList) -> {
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

            return (io.reactivex.read) regionManager1.read(authorization.MediaBrowserCompat$MediaItem.write).read(authorization.MediaBrowserCompat$ItemReceiver, new NavigatorState(name, value));
        };
        IconCompatParcelizer.IconCompatParcelizer(mapper, "mapper is null");
        return (io.reactivex.read) io.reactivex.plugins.IconCompatParcelizer.MediaBrowserCompat$CustomActionResultReceiver(new ObservableFlatMapCompletableCompletable(source, mapper, false));
    }

    /**
     * This and the two methods below change the passed authorization in place and store it at
     * once. The DAO write happens when the method is called, before the returned value is
     * subscribed to.
     */
    public static io.reactivex.read IconCompatParcelizer(final String name, ProfileRepository profileRepository, Authorization authorization) {
        forFloat.write(name, "");
        forFloat.write(profileRepository, "");
        forFloat.write(authorization, "");
        // The name is set before the write, so the stored record carries it.
        authorization.MediaBrowserCompat$MediaItem.MediaBrowserCompat$CustomActionResultReceiver = name;

        NavBackStackEntryProviderKt$LocalOwnersProvider$2 authorizationDao = profileRepository.authorizationDao;
        if (authorizationDao == null) {
            forFloat.RemoteActionCompatParcelizer("");
            authorizationDao = null;
        }

        authorizationDao.write(authorization);

        return (io.reactivex.read) RemoteActionCompatParcelizer.write();
    }

    public static io.reactivex.read IconCompatParcelizer(ProfileRepository profileRepository, Authorization authorization) {
        forFloat.write(profileRepository, "");
        forFloat.write(authorization, "");
        // The flag is cleared before the write, so the stored record has it false.
        authorization.MediaMetadataCompat = false;

        NavBackStackEntryProviderKt$LocalOwnersProvider$2 authorizationDao = profileRepository.authorizationDao;
        if (authorizationDao == null) {
            forFloat.RemoteActionCompatParcelizer("");
            authorizationDao = null;
        }

        authorizationDao.write(authorization);

        return (io.reactivex.read) RemoteActionCompatParcelizer.write();
    }

    public static io.reactivex.read write(ProfileRepository profileRepository, Authorization authorization) {
        forFloat.write(profileRepository, "");
        forFloat.write(authorization, "");
        // The flag is cleared before the write, so the stored record has it false.
        authorization.MediaDescriptionCompat = false;

        NavBackStackEntryProviderKt$LocalOwnersProvider$2 authorizationDao = profileRepository.authorizationDao;
        if (authorizationDao == null) {
            forFloat.RemoteActionCompatParcelizer("");
            authorizationDao = null;
        }

        authorizationDao.write(authorization);

        return (io.reactivex.read) RemoteActionCompatParcelizer.write();
    }
}
