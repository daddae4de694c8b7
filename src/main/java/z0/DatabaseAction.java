package z0;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.database.AuditEntryData;
import com.evvelix.mlbluetoothsdk.database.LockCounterData;
import com.evvelix.mlbluetoothsdk.database.entities.AuditEntry;
import com.evvelix.mlbluetoothsdk.database.entities.LockCounter;
import com.evvelix.mlbluetoothsdk.utility.AsyncJob;

import java.util.List;

/* Background job or result step of the SDK database helpers (com.evvelix.mlbluetoothsdk.database), kept in the package and under the name its callers use. */
public final class DatabaseAction implements AsyncJob.AsyncResultAction<List<AuditEntry>>, AsyncJob.OnBackgroundJob {
    private final MLCommandCallback<List<AuditEntry>> callback;
    private final LockCounter counter;

    /**
     * Hands one device's audit entries to the callback (AuditEntryData.getEntriesForDevice).
     */
    public DatabaseAction(MLCommandCallback<List<AuditEntry>> callback) {
        this.callback = callback;
        this.counter = null;
    }

    /**
     * Inserts a lock counter (LockCounterData.insertLockCounter).
     */
    public DatabaseAction(LockCounter counter) {
        this.callback = null;
        this.counter = counter;
    }

    @Override
    public void onResult(List<AuditEntry> result) {
        AuditEntryData.postEntriesForDevice(callback, result);
    }

    @Override
    public void doOnBackground() {
        LockCounterData.insertCounter(counter);
    }
}
