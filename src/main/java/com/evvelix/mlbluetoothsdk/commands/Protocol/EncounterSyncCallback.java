/*
 * Receives all stored encounters, groups them by region through TelemetrySync and sends one upload
 * per region whose trail has events. Each upload gets an EncounterDeleteCallback, which reads this
 * object's callback field to report errors.
 */
package com.evvelix.mlbluetoothsdk.commands.Protocol;

import com.evvelix.mlbluetoothsdk.Interfaces.IMLLockScannerDelegate;
import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.database.entities.Encounter;
import com.evvelix.mlbluetoothsdk.enums.MLRegion;
import com.evvelix.mlbluetoothsdk.online.VETelemetryClient;
import com.evvelix.mlbluetoothsdk.online.models.EncounterAuditTrail;
import com.evvelix.mlbluetoothsdk.utility.Logger;

import java.util.LinkedHashMap;
import java.util.List;

final class EncounterSyncCallback implements MLCommandCallback {
    private IMLLockScannerDelegate delegate;
    final MLCommandCallback callback;

    public EncounterSyncCallback(IMLLockScannerDelegate delegate, MLCommandCallback callback) {
        this.delegate = delegate;
        this.callback = callback;
    }

    @Override
    public final void result(final Object obj, final Exception exception) {
        // A load failure is passed on to the callback; otherwise obj is cast to a list of encounters.
        if (exception != null) {
            callback.result(null, exception);
            return;
        }
        onEncounters((List) obj);
    }

    private void onEncounters(List<Encounter> encounters) {
        LinkedHashMap<MLRegion, EncounterAuditTrail> encountersMap = TelemetrySync.encounterMap(encounters, this.delegate);
        // A null map means there was no delegate or some device's region could not be resolved.
        // Nothing is sent then, and the callback is not called.
        if (encountersMap == null) {
            return;
        }
        // Keys and values are read at the same index i. This pairs them correctly because both
        // views of a LinkedHashMap follow insertion order.
        for (int i=0; i < encountersMap.size(); i++) {
            EncounterAuditTrail trail = (EncounterAuditTrail)encountersMap.values().toArray()[i];
            MLRegion region = null;
            // If reading the key throws, the message is logged and the trail is sent to
            // NorthAmerica instead.
            try {
                region = (MLRegion)encountersMap.keySet().toArray()[i];
            }
            catch(Exception e) {
                Logger.log("Region is null or error: " + e.getMessage());
                region = MLRegion.NorthAmerica;
            }
            if (trail.events.length > 0) {
                VETelemetryClient.getClient().sendEncounterEvents(region, trail, new EncounterDeleteCallback(this, trail));
            }
        }
    }
}
