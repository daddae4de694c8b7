package y0;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.database.EncounterData;
import com.evvelix.mlbluetoothsdk.database.entities.Encounter;
import com.evvelix.mlbluetoothsdk.utility.AsyncJob;

import java.util.List;

/* Background job or result step of the SDK database helpers (com.evvelix.mlbluetoothsdk.database), kept in the package and under the name its callers use. */
public final class EncountersCallback implements AsyncJob.AsyncResultAction<List<Encounter>> {
    private final MLCommandCallback<List<Encounter>> callback;

    public EncountersCallback(MLCommandCallback<List<Encounter>> callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(List<Encounter> result) {
        EncounterData.postEncounters(callback, result);
    }
}
