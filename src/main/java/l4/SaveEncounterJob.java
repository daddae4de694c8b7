package l4;

import com.evvelix.mlbluetoothsdk.database.EncounterData;
import com.evvelix.mlbluetoothsdk.database.entities.Encounter;
import com.evvelix.mlbluetoothsdk.utility.AsyncJob;

/* Background job or result step of the SDK database helpers (com.evvelix.mlbluetoothsdk.database), kept in the package and under the name its callers use. */
public final class SaveEncounterJob implements AsyncJob.OnBackgroundJob {
    private final Encounter encounter;

    public SaveEncounterJob(Encounter encounter) {
        this.encounter = encounter;
    }

    @Override
    public void doOnBackground() {
        EncounterData.storeEncounter(encounter);
    }
}
