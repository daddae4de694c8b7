package com.evvelix.enterprise.vaultenterprise.utils;

import com.evvelix.enterprise.api.util.UnauthorizedError;
import com.evvelix.enterprise.core.model.Authorization;
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp;
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository;

import io.reactivex.ComplicationDrawable;
import io.reactivex.ComplicationText;
import io.reactivex.ParcelableVolumeInfo;
import io.reactivex.PlaybackStateCompat$CustomAction;
import io.reactivex.functions.read;
import io.reactivex.internal.functions.IconCompatParcelizer;
import io.reactivex.internal.fuseable.MediaBrowserCompat$CustomActionResultReceiver;
import io.reactivex.internal.operators.observable.ObservableSubscribeOn;
import io.reactivex.internal.operators.single.SingleToObservable;

import j$.time.LocalDateTime;
import j$.time.ZonedDateTime;

import o.ListenerHolders;
import o.PagingDataTransforms$map$$inlined$transform$1$2$1;
import o.SafeWindowLayoutComponentProvider$windowLayoutComponent$2;
import o.forFloat;
import o.writeIBinder;
import o.writeLongArray;

public final class AuthenticationUtil {
    @writeIBinder
    public AuthorizationRepository authorizationRepository;
    @writeIBinder
    public SafeWindowLayoutComponentProvider$windowLayoutComponent$2 networkReceiver;
    @writeIBinder
    public RegionManager regionManager;

    /**
     * The fields are set only when both the app instance and its component are non-null. The
     * methods below use them without null checks.
     */
    public AuthenticationUtil() {
        // Inject the dependencies from the application component
        VaultEnterpriseApp.IconCompatParcelizer companion = VaultEnterpriseApp.IconCompatParcelizer_3;
        VaultEnterpriseApp app = VaultEnterpriseApp.IconCompatParcelizer.read();
        if (app != null) {
            PagingDataTransforms$map$$inlined$transform$1$2$1 component = app.write();
            if (component != null) {
                component.IconCompatParcelizer(this);
            }
        }
    }

    /**
     * Emits the stored authorization, reauthorizing first when it is stale and the network is
     * reachable. Subscription happens on the scheduler from line 110.
     */
    public final PlaybackStateCompat$CustomAction<Authorization> write() {
        ComplicationDrawable<Authorization> storedAuthorization = this.authorizationRepository.write();
        // Any error from reading the stored authorization is dropped. Callers only ever see
        // UnauthorizedError in its place.
        read<Throwable, Authorization> unauthorizedOnError = new read<Throwable, Authorization>() {
            @Override
            public final Authorization apply(Throwable th) {
                forFloat.write(th, "");
                throw sneakyThrow(new UnauthorizedError());
            }
        };
        IconCompatParcelizer.IconCompatParcelizer(unauthorizedOnError, "resumeFunction is null");
        ComplicationDrawable resumed = io.reactivex.plugins.IconCompatParcelizer.write(new io.reactivex.internal.operators.single.IconCompatParcelizer(storedAuthorization, unauthorizedOnError, null));
        // Uses the source's own conversion when it offers one, and otherwise wraps it in
        // SingleToObservable.
        PlaybackStateCompat$CustomAction<Authorization> authorizations = resumed instanceof MediaBrowserCompat$CustomActionResultReceiver ? ((MediaBrowserCompat$CustomActionResultReceiver) resumed).RemoteActionCompatParcelizer() : io.reactivex.plugins.IconCompatParcelizer.MediaBrowserCompat$CustomActionResultReceiver(new SingleToObservable(resumed));
        final read<Authorization, ParcelableVolumeInfo<Authorization>> refreshIfExpired = new read<Authorization, ParcelableVolumeInfo<Authorization>>() {
            @Override
            public final ParcelableVolumeInfo<Authorization> apply(final Authorization authorization) {
                PlaybackStateCompat$CustomAction<Authorization> result;
                RegionManager regionManager;
                AuthenticationUtil authenticationUtil = AuthenticationUtil.this;
                forFloat.write(authenticationUtil, "");
                forFloat.write(authorization, "");
                // An empty value here is rejected even when offline, before any expiry or network
                // check.
                if (((CharSequence) authorization.MediaBrowserCompat$ItemReceiver).length() == 0) {
                    throw sneakyThrow(new UnauthorizedError());
                }
                // Stays true when the network is unreachable, so a stored authorization is reused
                // without checking its expiry.
                boolean upToDate = true;
                SafeWindowLayoutComponentProvider$windowLayoutComponent$2 networkReceiver = authenticationUtil.networkReceiver;
                VaultEnterpriseApp.IconCompatParcelizer companion = VaultEnterpriseApp.IconCompatParcelizer_3;
                // The expiry is only checked while the network is reachable
                if (networkReceiver.write(VaultEnterpriseApp.IconCompatParcelizer.IconCompatParcelizer())) {
                    forFloat.write(authorization, "");
                    ZonedDateTime expiresAt = authorization.write;
                    forFloat.write(expiresAt, "");
                    ZonedDateTime now = ZonedDateTime.MediaBrowserCompat$CustomActionResultReceiver();
                    LocalDateTime localDateTime = now.IconCompatParcelizer;
                    // The current time is shifted by the fixed offset before it is compared with
                    // expiresAt. The authorization therefore counts as stale a little before
                    // expiresAt is actually reached.
                    if (now.IconCompatParcelizer(localDateTime.IconCompatParcelizer(localDateTime.write, 0L, 2L, 0L, 0L)).IconCompatParcelizer((ListenerHolders) expiresAt) || ((CharSequence) authorization.MediaBrowserCompat$ItemReceiver).length() <= 0) {
                        upToDate = false;
                    }
                }
                // Both branches look up the region first, so a failed region lookup fails the
                // whole stream either way. Only the stale branch reauthorizes, and it ignores the
                // region result.
                if (!upToDate) {
                    regionManager = authenticationUtil.regionManager;
                    result = regionManager.write(authorization.MediaBrowserCompat$MediaItem.write).write(new read<writeLongArray, ParcelableVolumeInfo<Authorization>>() {
                        @Override
                        public final ParcelableVolumeInfo<Authorization> apply(writeLongArray regionResult) {
                            forFloat.write(AuthenticationUtil.this, "");
                            forFloat.write(authorization, "");
                            forFloat.write(regionResult, "");
                            return (ParcelableVolumeInfo) AuthenticationUtil.this.RemoteActionCompatParcelizer(authorization);
                        }
                    }, false, Integer.MAX_VALUE, PlaybackStateCompat$CustomAction.RemoteActionCompatParcelizer());
                } else {
                    regionManager = authenticationUtil.regionManager;
                    result = regionManager.write(authorization.MediaBrowserCompat$MediaItem.write).write(new read<writeLongArray, ParcelableVolumeInfo<Authorization>>() {
                        @Override
                        public final ParcelableVolumeInfo<Authorization> apply(writeLongArray regionResult) {
                            return AuthenticationUtil.MediaBrowserCompat$CustomActionResultReceiver(authorization, regionResult);
                        }
                    }, false, Integer.MAX_VALUE, PlaybackStateCompat$CustomAction.RemoteActionCompatParcelizer());
                }
                return (ParcelableVolumeInfo) result;
            }
        };
        PlaybackStateCompat$CustomAction<Authorization> refreshed = authorizations.write(refreshIfExpired, false, Integer.MAX_VALUE, PlaybackStateCompat$CustomAction.RemoteActionCompatParcelizer());
        ComplicationText scheduler = io.reactivex.schedulers.MediaBrowserCompat$CustomActionResultReceiver.write();
        IconCompatParcelizer.IconCompatParcelizer(scheduler, "scheduler is null");
        PlaybackStateCompat$CustomAction<Authorization> subscribed = io.reactivex.plugins.IconCompatParcelizer.MediaBrowserCompat$CustomActionResultReceiver(new ObservableSubscribeOn(refreshed, scheduler));
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(subscribed, "");
        return subscribed;
    }

    /**
     * Reauthorizes the stored authorization unconditionally. Unlike write(), repository errors
     * pass through as they are, with no mapping to UnauthorizedError.
     */
    public final PlaybackStateCompat$CustomAction<Authorization> RemoteActionCompatParcelizer() {
        ComplicationDrawable<Authorization> storedAuthorization = this.authorizationRepository.write();
        PlaybackStateCompat$CustomAction<Authorization> authorizations = storedAuthorization instanceof MediaBrowserCompat$CustomActionResultReceiver ? ((MediaBrowserCompat$CustomActionResultReceiver) storedAuthorization).RemoteActionCompatParcelizer() : io.reactivex.plugins.IconCompatParcelizer.MediaBrowserCompat$CustomActionResultReceiver(new SingleToObservable(storedAuthorization));
        PlaybackStateCompat$CustomAction<Authorization> reauthorized = authorizations.write(new read<Authorization, ParcelableVolumeInfo<Authorization>>() {
            @Override
            public final ParcelableVolumeInfo<Authorization> apply(Authorization authorization) {
                forFloat.write(AuthenticationUtil.this, "");
                forFloat.write(authorization, "");
                return (ParcelableVolumeInfo) AuthenticationUtil.this.RemoteActionCompatParcelizer(authorization);
            }
        }, false, Integer.MAX_VALUE, PlaybackStateCompat$CustomAction.RemoteActionCompatParcelizer());
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(reauthorized, "");
        return reauthorized;
    }

    /**
     * Sends three fields of MediaBrowserCompat$MediaItem back to the repository, then stores what
     * comes back.
     */
    public final PlaybackStateCompat$CustomAction<Authorization> RemoteActionCompatParcelizer(final Authorization authorization) {
        forFloat.write(authorization, "");
        // Authorize again with the stored metadata and save the result
        PlaybackStateCompat$CustomAction<Authorization> reauthorized = this.authorizationRepository.IconCompatParcelizer(authorization.MediaBrowserCompat$MediaItem.write, authorization.MediaBrowserCompat$MediaItem.RemoteActionCompatParcelizer, authorization.MediaBrowserCompat$MediaItem.MediaBrowserCompat$CustomActionResultReceiver).write(authorizationResult -> {
            forFloat.write(this, "");
            forFloat.write(authorization, "");
            forFloat.write(authorizationResult, "");
            AuthorizationRepository repository = this.authorizationRepository;
            // Two values come from the new result and two from the old authorization's
            // MediaBrowserCompat$MediaItem, so the latter carry over unchanged.
            return (ParcelableVolumeInfo) repository.MediaBrowserCompat$CustomActionResultReceiver(authorizationResult.MediaBrowserCompat$ItemReceiver, authorizationResult.MediaBrowserCompat$SearchResultReceiver, authorization.MediaBrowserCompat$MediaItem.RemoteActionCompatParcelizer, authorization.MediaBrowserCompat$MediaItem.MediaBrowserCompat$CustomActionResultReceiver, authorizationResult);
        }, false, Integer.MAX_VALUE, PlaybackStateCompat$CustomAction.RemoteActionCompatParcelizer());
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(reauthorized, "");
        return reauthorized;
    }

    /**
     * The region result is only null-checked, and the authorization is emitted unchanged.
     */
    public static ParcelableVolumeInfo MediaBrowserCompat$CustomActionResultReceiver(Authorization authorization, writeLongArray regionResult) {
        forFloat.write(authorization, "");
        forFloat.write(regionResult, "");
        return (ParcelableVolumeInfo) PlaybackStateCompat$CustomAction.IconCompatParcelizer(authorization);
    }

    // Throws the given throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
