package l4;

import com.evvelix.mlbluetoothsdk.database.EncounterData;
import com.evvelix.mlbluetoothsdk.database.entities.Encounter;
import com.evvelix.mlbluetoothsdk.utility.AsyncJob;

/* Background job or result step of the SDK database helpers (com.evvelix.mlbluetoothsdk.database), kept in the package and under the name its callers use. */
public final class BatteryReadCallback implements AsyncJob.OnBackgroundJob {
    private final Encounter encounter;

    /**
     * The first argument is the job kind of the original; deleting an encounter is the only one.
     */
    public BatteryReadCallback(int kind, Encounter encounter) {
        this.encounter = encounter;
    }

    @Override
    public void doOnBackground() {
        EncounterData.removeEncounter(encounter);
    }
}
