/*
 * Takes the device location and builds a one-event audit trail from it, the encounter date and the
 * battery level stored on the manager. It then sends the trail for the product's region, with a
 * callback that handles the result of the send.
 */
package com.evvelix.mlbluetoothsdk.producttools;

import android.location.Location;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.online.VETelemetryClient;
import com.evvelix.mlbluetoothsdk.online.models.EncounterAuditTrail;

import java.util.Date;

final class ProductEncounterManager$2$5 implements MLCommandCallback<Location>
{
    final ProductEncounterManager$2 batteryCallback;

    public ProductEncounterManager$2$5(ProductEncounterManager$2 batteryCallback)
    {
        this.batteryCallback = batteryCallback;
    }

    @Override
    public final void result(Location location, Exception exception)
    {
        // A null location with no error also takes this path, so the trail is sent with null
        // coordinates.
        if (exception == null)
        {
            ProductEncounterManager manager = batteryCallback.manager;
            Date encounterDate = batteryCallback.val$encounterDate;
            EncounterAuditTrail localEncounterAuditTrail = ProductEncounterManager.buildTrail(manager, encounterDate, location, ProductEncounterManager.getBatteryLevel(manager));
            VETelemetryClient.getClient().sendEncounterEvents(ProductEncounterManager.getProductManager(batteryCallback.manager).product.region, localEncounterAuditTrail, new ProductEncounterManager$2$5$4(this, localEncounterAuditTrail));
            return;
        }
        // A location error ends the log here, and nothing is sent or saved.
        batteryCallback.callback.result(null, exception);
    }
}
