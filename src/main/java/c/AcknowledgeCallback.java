package c;

import com.evvelix.mlbluetoothsdk.database.AuditEntryData;
import com.evvelix.mlbluetoothsdk.database.entities.AuditEntry;
import com.evvelix.mlbluetoothsdk.utility.AsyncJob;

/* Background job or result step of the SDK database helpers (com.evvelix.mlbluetoothsdk.database), kept in the package and under the name its callers use. */
public final class AcknowledgeCallback implements AsyncJob.OnBackgroundJob {
    private final AuditEntry entry;

    /**
     * The first argument is the job kind of the original; deleting an entry is the only one.
     */
    public AcknowledgeCallback(int kind, AuditEntry entry) {
        this.entry = entry;
    }

    @Override
    public void doOnBackground() {
        AuditEntryData.removeEntry(entry);
    }
}
