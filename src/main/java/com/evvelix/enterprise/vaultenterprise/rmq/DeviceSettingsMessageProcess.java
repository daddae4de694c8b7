package com.evvelix.enterprise.vaultenterprise.rmq;

import com.evvelix.enterprise.core.model.Lock;
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp;
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository;

import io.reactivex.ComplicationText;
import io.reactivex.PlaybackStateCompat$CustomAction;
import io.reactivex.functions.write;
import io.reactivex.internal.functions.IconCompatParcelizer;
import io.reactivex.internal.functions.RemoteActionCompatParcelizer;
import io.reactivex.internal.operators.observable.ObservableSubscribeOn;

import o.GoogleSignInOptions;
import o.PagingDataTransforms$map$$inlined$transform$1$2$1;
import o.access$addEntryToBackStack;
import o.forFloat;
import o.getRequestedScopes;
import o.writeIBinder;
import o.zzA;

/**
 * Updates device settings of lock.
 */
public final class DeviceSettingsMessageProcess implements zzA {
    /**
     * Holds the raw message. Its bytes are turned into text with the charset it carries.
     */
    private final GoogleSignInOptions options;
    @writeIBinder
    public LockRepository lockRepository;

    /**
     * lockRepository is injected the same way as in ProfileRepository. It stays null when the app
     * or its component is missing.
     */
    public DeviceSettingsMessageProcess(GoogleSignInOptions googleSignInOptions) {
        forFloat.write(googleSignInOptions, "");
        this.options = googleSignInOptions;
        VaultEnterpriseApp.IconCompatParcelizer companion = VaultEnterpriseApp.IconCompatParcelizer_3;
        PagingDataTransforms$map$$inlined$transform$1$2$1 component;
        VaultEnterpriseApp app = VaultEnterpriseApp.IconCompatParcelizer.read();
        if (app != null && (component = app.write()) != null) {
            component.read(this);
        }
    }

    @Override
    public final void IconCompatParcelizer() {
        VaultEnterpriseApp.IconCompatParcelizer companion = VaultEnterpriseApp.IconCompatParcelizer_3;
        // The body is logged before parsing, so a message that fails to parse still shows up in
        // the log.
        VaultEnterpriseApp.IconCompatParcelizer.write("RMQmsg", new String(this.options.read, this.options.IconCompatParcelizer));
        GoogleSignInOptions googleSignInOptions = this.options;
        // The body is turned into text a second time and parsed. The write field of the parsed
        // result selects the lock to update.
        getRequestedScopes scopes = new access$addEntryToBackStack().read(new String(googleSignInOptions.read, googleSignInOptions.IconCompatParcelizer), getRequestedScopes.class);
        LockRepository lockRepository = this.lockRepository;
        if (lockRepository == null) {
            forFloat.RemoteActionCompatParcelizer("");
            lockRepository = null;
        }
        // The lock is fetched while this method runs, before the switch to the scheduler. Only the
        // update runs on the scheduler.
        PlaybackStateCompat$CustomAction updateAction = lockRepository.IconCompatParcelizer_3.write((Lock) lockRepository.read(scopes.write).read(), false);
        ComplicationText scheduler = io.reactivex.schedulers.MediaBrowserCompat$CustomActionResultReceiver.write();
        IconCompatParcelizer.IconCompatParcelizer(scheduler, "scheduler is null");
        // Run the update on the scheduler, print errors and log each updated lock
        PlaybackStateCompat$CustomAction subscribedAction = io.reactivex.plugins.IconCompatParcelizer.MediaBrowserCompat$CustomActionResultReceiver(new ObservableSubscribeOn(updateAction, scheduler));
        // Errors are only printed here. This consumer does not end the chain itself.
        write printError = (write<Throwable>) e -> e.printStackTrace();
        PlaybackStateCompat$CustomAction loggedAction = subscribedAction.write(RemoteActionCompatParcelizer.IconCompatParcelizer(), printError, RemoteActionCompatParcelizer.MediaBrowserCompat$CustomActionResultReceiver, RemoteActionCompatParcelizer.MediaBrowserCompat$CustomActionResultReceiver);
        write logUpdated = (write<Lock>) DeviceSettingsMessageProcess::MediaBrowserCompat$CustomActionResultReceiver;
        loggedAction.write(logUpdated, RemoteActionCompatParcelizer.IconCompatParcelizer(), RemoteActionCompatParcelizer.MediaBrowserCompat$CustomActionResultReceiver, RemoteActionCompatParcelizer.MediaBrowserCompat$CustomActionResultReceiver).MediaBrowserCompat$CustomActionResultReceiver(RemoteActionCompatParcelizer.IconCompatParcelizer(), RemoteActionCompatParcelizer.read, RemoteActionCompatParcelizer.MediaBrowserCompat$CustomActionResultReceiver, RemoteActionCompatParcelizer.IconCompatParcelizer());
    }

    /**
     * Logs the lock's MediaMetadataCompat field after the prefix "Updated ".
     */
    public static void MediaBrowserCompat$CustomActionResultReceiver(Lock lock) {
        VaultEnterpriseApp.IconCompatParcelizer companion = VaultEnterpriseApp.IconCompatParcelizer_3;
        VaultEnterpriseApp.IconCompatParcelizer.write("DeviceSettingsMessageProc", forFloat.read("Updated ", (Object) lock.MediaMetadataCompat));
    }
}
