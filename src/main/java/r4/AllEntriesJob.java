package r4;

import com.evvelix.mlbluetoothsdk.database.AuditEntryData;
import com.evvelix.mlbluetoothsdk.database.entities.AuditEntry;
import com.evvelix.mlbluetoothsdk.utility.AsyncJob;

import java.util.List;

/* Background job or result step of the SDK database helpers (com.evvelix.mlbluetoothsdk.database), kept in the package and under the name its callers use. */
public final class AllEntriesJob implements AsyncJob.AsyncAction<List<AuditEntry>> {
    @Override
    public List<AuditEntry> doAsync() {
        return AuditEntryData.loadAllEntries();
    }
}
