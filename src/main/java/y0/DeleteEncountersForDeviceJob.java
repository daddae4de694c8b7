package y0;

import com.evvelix.mlbluetoothsdk.database.EncounterData;
import com.evvelix.mlbluetoothsdk.utility.AsyncJob;

/* Background job or result step of the SDK database helpers (com.evvelix.mlbluetoothsdk.database), kept in the package and under the name its callers use. */
public final class DeleteEncountersForDeviceJob implements AsyncJob.OnBackgroundJob {
    private final String deviceId;

    public DeleteEncountersForDeviceJob(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void doOnBackground() {
        EncounterData.removeEncountersForDevice(deviceId);
    }
}
