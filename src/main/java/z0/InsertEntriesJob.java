package z0;

import com.evvelix.mlbluetoothsdk.database.AuditEntryData;
import com.evvelix.mlbluetoothsdk.database.entities.AuditEntry;
import com.evvelix.mlbluetoothsdk.utility.AsyncJob;

import java.util.List;

/* Background job or result step of the SDK database helpers (com.evvelix.mlbluetoothsdk.database), kept in the package and under the name its callers use. */
public final class InsertEntriesJob implements AsyncJob.OnBackgroundJob {
    private final List<AuditEntry> entries;

    /**
     * The first argument is the job kind of the original; inserting entries is the only one.
     */
    public InsertEntriesJob(int kind, List<AuditEntry> entries) {
        this.entries = entries;
    }

    @Override
    public void doOnBackground() {
        AuditEntryData.saveEntries(entries);
    }
}
