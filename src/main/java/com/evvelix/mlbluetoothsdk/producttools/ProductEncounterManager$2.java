/*
 * First step of logging an encounter. It stores the battery level on the manager, then requests
 * the location, carrying the date and listener forward.
 */
package com.evvelix.mlbluetoothsdk.producttools;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.models.MLBatteryLevelModel;

import java.util.Date;

final class ProductEncounterManager$2 implements MLCommandCallback<MLBatteryLevelModel>
{
    final ProductEncounterManager manager;
    final Date val$encounterDate;
    final MLCommandCallback callback;

    public ProductEncounterManager$2(ProductEncounterManager manager, Date encounterDate, MLCommandCallback callback)
    {
        this.manager = manager;
        this.val$encounterDate = encounterDate;
        this.callback = callback;
    }

    private void onBatteryLevel(MLBatteryLevelModel batteryLevelModel)
    {
        if (batteryLevelModel != null)
        {
            ProductEncounterManager.setBatteryLevel(this.manager, batteryLevelModel.batteryLevel);
        }
        else
        {
            // A null reading is recorded as 100 rather than stopping the log.
            ProductEncounterManager.setBatteryLevel(this.manager, 100);
        }
        // The level must be stored first, because the location step reads it back from the
        // manager.
        ProductEncounterManager.requestLocation(new ProductEncounterManager$2$5(this));
    }

    @Override
    public final void result(MLBatteryLevelModel batteryLevelModel, Exception exception)
    {
        // The exception is ignored, so a failed read still continues.
        onBatteryLevel(batteryLevelModel);
    }
}
