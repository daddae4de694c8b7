/*
 * Finishes logging an encounter once the server send returns, and reports to the listener held by
 * the outer battery callback. A send without error reports "success". If the send fails, a
 * complete trail is saved as a local Encounter and "savedToDb" is reported; otherwise an error is
 * reported.
 */
package com.evvelix.mlbluetoothsdk.producttools;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.database.EncounterData;
import com.evvelix.mlbluetoothsdk.enums.MLRegion;
import com.evvelix.mlbluetoothsdk.online.models.EncounterAuditTrail;

final class ProductEncounterManager$2$5$4 implements MLCommandCallback<MLRegion>
{
    private ProductEncounterManager$2$5 locationCallback;
    private EncounterAuditTrail trail;

    public ProductEncounterManager$2$5$4(ProductEncounterManager$2$5 locationCallback, EncounterAuditTrail trail)
    {
        this.locationCallback = locationCallback;
        this.trail = trail;
    }

    @Override
    public final void result(MLRegion region, Exception exception)
    {
        if (exception == null)
        {
            locationCallback.batteryCallback.callback.result("success", null);
            return;
        }
        // A trail built without a location has null coordinates, so it fails this check and ends
        // in the error below.
        if (ProductEncounterManager.isValid(trail))
        {
            EncounterData.saveEncounter(ProductEncounterManager.trailToEncounter(locationCallback.batteryCallback.manager, trail));
            locationCallback.batteryCallback.callback.result("savedToDb", null);
            return;
        }
        locationCallback.batteryCallback.callback.result(null, new Exception("No location for offline encounter."));
    }
}
