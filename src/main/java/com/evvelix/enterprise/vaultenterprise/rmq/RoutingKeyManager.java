package com.evvelix.enterprise.vaultenterprise.rmq;

import com.evvelix.enterprise.core.model.Authorization;
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp;
import com.rabbitmq.client.Channel;

import java.io.IOException;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

import kotlin.Pair;

import model.SubscriptionState;

import o.zzA;

/**
 * The message processes of one subscription of the live sync: its consumer hands each message's
 * process with the message's time, and they run one after another in the background; those that
 * arrive within half a second of each other run in the order of their times. A process that fails
 * is logged and the next one runs.
 */
public final class RoutingKeyManager {
    private final SubscriptionState state;
    private final Subject<Pair<zzA, ZonedDateTime>> processes = PublishSubject.<Pair<zzA, ZonedDateTime>>create().toSerialized();
    private final Disposable running;

    public RoutingKeyManager(SubscriptionState state) {
        this.state = state;
        this.running = processes.buffer(500, TimeUnit.MILLISECONDS)
                .filter(batch -> !batch.isEmpty())
                .observeOn(Schedulers.io())
                .subscribe(this::run, VaultEnterpriseApp::logError);
    }

    /** Consumes the queue on the channel, acknowledging each message as it arrives; returns the consumer tag. */
    public String consume(Channel channel, String queue) throws IOException {
        return channel.basicConsume(queue, true, new RoutingKeyManager$MediaBrowserCompat$CustomActionResultReceiver(this, channel));
    }

    /** Where the processes to run are handed, each with its message's time. */
    public Subject<Pair<zzA, ZonedDateTime>> write() {
        return processes;
    }

    /** The authorization of the manager's subscription, which the admin and active changes change. */
    static Authorization write(RoutingKeyManager manager) {
        return manager.state.authorization;
    }

    /** Stops running processes. */
    public void dispose() {
        running.dispose();
    }

    private void run(List<Pair<zzA, ZonedDateTime>> batch) {
        List<Pair<zzA, ZonedDateTime>> ordered = new ArrayList<>(batch);
        ordered.sort(Comparator.comparing(Pair::getSecond));
        for (Pair<zzA, ZonedDateTime> process : ordered) {
            try {
                process.getFirst().IconCompatParcelizer();
            } catch (RuntimeException e) {
                VaultEnterpriseApp.logError(e);
            }
        }
    }
}
