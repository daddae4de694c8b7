/*
 * Handles one device-settings message. It parses the message body into a getRequestedScopes object
 * and looks up the lock it names through LockRepository. It then starts the lock update on
 * RxJava's io scheduler and returns without waiting. The constructor stores the message and
 * injects the repository; IconCompatParcelizer does the work.
 */
package com.evvelix.enterprise.vaultenterprise.rmq;

import com.evvelix.enterprise.core.model.Lock;
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp;
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository;

import io.reactivex.Scheduler;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableSubscribeOn;

import o.GoogleSignInOptions;
import o.PagingDataTransforms$map$$inlined$transform$1$2$1;
import o.access$addEntryToBackStack;
import o.forFloat;
import o.getRequestedScopes;
import javax.inject.Inject;
import o.zzA;

/**
 * Updates device settings of lock.
 */
public final class DeviceSettingsMessageProcess implements zzA {
    /**
     * Holds the raw body bytes and the charset used to turn them into text.
     */
    private final GoogleSignInOptions options;
    @Inject
    public LockRepository lockRepository;

    /**
     * The repository is injected only when the application and its component are both present.
     * Otherwise lockRepository stays null, and the null branch in IconCompatParcelizer runs.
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
        // Logs the full body text under the tag "RMQmsg" before parsing.
        VaultEnterpriseApp.IconCompatParcelizer.write("RMQmsg", new String(this.options.body, this.options.charset));
        GoogleSignInOptions googleSignInOptions = this.options;
        // The body is decoded from its bytes again, then parsed; the write field of the result
        // identifies the lock to update.
        getRequestedScopes scopes = new access$addEntryToBackStack().read(new String(googleSignInOptions.body, googleSignInOptions.charset), getRequestedScopes.class);
        LockRepository lockRepository = this.lockRepository;
        if (lockRepository == null) {
            forFloat.RemoteActionCompatParcelizer("");
            lockRepository = null;
        }
        // blockingGet waits on the calling thread for the lookup to finish. Only the update that
        // follows is moved to the io scheduler.
        Observable<Lock> updateAction = lockRepository.IconCompatParcelizer_3.write(lockRepository.read(scopes.write).blockingGet(), false);
        Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        // Run the update on the scheduler, print errors and log each updated lock
        Observable<Lock> subscribedAction = io.reactivex.plugins.RxJavaPlugins.onAssembly(new ObservableSubscribeOn<>(updateAction, scheduler));
        Consumer<Throwable> printError = e -> e.printStackTrace();
        Observable<Lock> loggedAction = subscribedAction.doOnError(printError);
        Consumer<Lock> logUpdated = DeviceSettingsMessageProcess::MediaBrowserCompat$CustomActionResultReceiver;
        // All four subscriber callbacks are empty, so results are seen only through doOnNext.
        // Errors are printed by doOnError and then swallowed instead of reaching RxJava's global
        // error handler. The returned Disposable is dropped.
        loggedAction.doOnNext(logUpdated).subscribe(Functions.emptyConsumer(), Functions.<Throwable>emptyConsumer(), Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * Logs the lock's name after the prefix "Updated ".
     */
    public static void MediaBrowserCompat$CustomActionResultReceiver(Lock lock) {
        VaultEnterpriseApp.IconCompatParcelizer companion = VaultEnterpriseApp.IconCompatParcelizer_3;
        // Logs under the tag "DeviceSettingsMessageProc"; a lock named "Gate" gives the text
        // "Updated Gate".
        VaultEnterpriseApp.IconCompatParcelizer.write("DeviceSettingsMessageProc", forFloat.read("Updated ", (Object) lock.name));
    }
}
