/*
 * Sends the user's locks to connected wearables over the Wearable Data Layer and exposes a stream
 * of wearable events. Construction pulls a TelemetryService from the app's component when one
 * exists and creates the event subject. Companion.sendLocks keeps locks that
 * LockFilter.isWearableEligible accepts, converts each to a LockWearableDTO tagged with the
 * origin, stores the list as one JSON string in a versioned, timestamped data map under
 * DataPath.Locks, and puts it as urgent; a success listener receives the mode.
 */
package com.evvelix.enterprise.vaultenterprise.wearables;

import android.content.Context;

import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.evvelix.common.marshalling.GsonLocksAdapter;
import com.evvelix.common.model.DataPath;
import com.evvelix.common.model.LockWearableDTO;
import com.evvelix.enterprise.core.model.Lock;
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp;
import com.evvelix.enterprise.vaultenterprise.utils.TelemetryService;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;
import o.LockFilter;
import o.OnPutDataSuccessListener;
import o.WearableComponent;
import o.WearableEvent;

public final class WearableRepository {
    public static final Companion Companion = new Companion((byte) 0);
    public static final String TAG = "WearableRepository";
    public Set<? extends Node> connectedNodes;
    /**
     * Filled by the constructor only when both the app instance and its component are non-null;
     * otherwise it stays null.
     */
    @Inject
    public TelemetryService telemetryService;
    public List<? extends Node> nodes;
    /**
     * A PublishSubject delivers to each subscriber only the events emitted after it subscribed.
     */
    public final PublishSubject<WearableEvent> events;

    public WearableRepository() {
        VaultEnterpriseApp app = VaultEnterpriseApp.Companion.getInstance();
        if (app != null) {
            WearableComponent wearableComponent = app.getComponent();
            if (wearableComponent != null) {
                wearableComponent.inject(this);
            }
        }
        PublishSubject<WearableEvent> subject = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(subject, "");
        events = subject;
    }

    public static final String access$getTAG$cp() {
        return TAG;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Ignores marker and delegates to the private constructor; the outer class builds its
         * single Companion through it.
         */
        public Companion(byte marker) {
            this();
        }

        /**
         * Uses "standard" as the mode passed to the success listener.
         */
        public static void sendLocks(List list, Context context, String origin) {
            sendLocks(list, context, origin, "standard");
        }

        public static void sendLocks(List<Lock> list, Context context, String origin, String mode) {
            Intrinsics.checkNotNullParameter(list, "");
            Intrinsics.checkNotNullParameter(context, "");
            Intrinsics.checkNotNullParameter(origin, "");
            Intrinsics.checkNotNullParameter(mode, "");
            GsonLocksAdapter gsonLocksAdapter = new GsonLocksAdapter();
            PutDataMapRequest create = PutDataMapRequest.create(DataPath.Locks.path);
            create.getDataMap().putInt("version", 3);
            List<Lock> list2 = list;
            ArrayList arrayList = new ArrayList();
            // Keeps only eligible locks; an empty or all-ineligible list still sends an empty JSON
            // list.
            for (Object obj : list2) {
                if (LockFilter.isWearableEligible((Lock) obj)) {
                    arrayList.add(obj);
                }
            }
            Intrinsics.checkNotNullParameter(arrayList, "");
            // Presized to the filtered count; each DTO carries the same origin.
            ArrayList arrayList2 = new ArrayList(arrayList.size());
            for (Object obj : arrayList) {
                arrayList2.add(LockWearableDTO.Companion.fromLock((Lock) obj, origin));
            }
            create.getDataMap().putString("locks", gsonLocksAdapter.stringifyDTO(arrayList2));
            // The timestamp differs on each call, so every put carries new content even when the
            // lock list is unchanged.
            create.getDataMap().putLong("time", new Date().getTime());
            PutDataRequest asPutDataRequest = create.asPutDataRequest();
            // Asks the Data Layer to sync this item promptly instead of batching it.
            asPutDataRequest.setUrgent();
            // Returns at once; the put completes asynchronously and OnPutDataSuccessListener gets
            // mode on success.
            Wearable.getDataClient(context).putDataItem(asPutDataRequest).addOnSuccessListener(new OnPutDataSuccessListener(mode));
        }
    }
}
