package z0;

import com.evvelix.mlbluetoothsdk.database.AuditEntryData;
import com.evvelix.mlbluetoothsdk.database.LockCounterData;
import com.evvelix.mlbluetoothsdk.database.entities.AuditEntry;
import com.evvelix.mlbluetoothsdk.database.entities.LockCounter;
import com.evvelix.mlbluetoothsdk.utility.AsyncJob;

import java.util.List;

/* Background job or result step of the SDK database helpers (com.evvelix.mlbluetoothsdk.database), kept in the package and under the name its callers use. */
public final class DatabaseJob implements AsyncJob.AsyncAction<List<AuditEntry>>, AsyncJob.OnBackgroundJob {
    private final String deviceId;
    private final LockCounter counter;

    /**
     * Loads the audit entries of one device (AuditEntryData.getEntriesForDevice).
     */
    public DatabaseJob(String deviceId) {
        this.deviceId = deviceId;
        this.counter = null;
    }

    /**
     * Saves a new lock counter (LockCounterData.deliverCounter).
     */
    public DatabaseJob(LockCounter counter) {
        this.deviceId = null;
        this.counter = counter;
    }

    @Override
    public List<AuditEntry> doAsync() {
        return AuditEntryData.loadEntriesForDevice(deviceId);
    }

    @Override
    public void doOnBackground() {
        LockCounterData.saveCounter(counter);
    }
}
