/*
 * Handles the answer to one encounter upload for a region. On success, the stored encounters of
 * each device in the sent trail are deleted by device id. On failure, the error goes to the owning
 * EncounterSyncCallback's callback.
 */
package com.evvelix.mlbluetoothsdk.commands.Protocol;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.database.EncounterData;
import com.evvelix.mlbluetoothsdk.online.models.EncounterAuditTrail;
import com.evvelix.mlbluetoothsdk.online.models.EncounterEvent;

final class EncounterDeleteCallback implements MLCommandCallback {

    private EncounterSyncCallback outer;
    private EncounterAuditTrail trail;

    public EncounterDeleteCallback(EncounterSyncCallback outer, EncounterAuditTrail trail) {
        this.outer = outer;
        this.trail = trail;
    }

    @Override
    public final void result(final Object obj, final Exception exception) {
        handleResult(exception);
    }

    // Removes the uploaded encounters, or reports the upload error.
    private void handleResult(Exception e) {
        if (e == null) {
            EncounterEvent[] events = this.trail.events;
            // A device with several events in the trail is passed to deleteForDeviceId once per
            // event.
            for (EncounterEvent event : events) {
                EncounterData.deleteForDeviceId(event.deviceIdentifier);
            }
            return;
        }

        this.outer.callback.result(null, e);
    }

}
