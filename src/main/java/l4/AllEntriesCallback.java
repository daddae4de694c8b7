package l4;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.database.AuditEntryData;
import com.evvelix.mlbluetoothsdk.database.entities.AuditEntry;
import com.evvelix.mlbluetoothsdk.utility.AsyncJob;

import java.util.List;

/* Background job or result step of the SDK database helpers (com.evvelix.mlbluetoothsdk.database), kept in the package and under the name its callers use. */
public final class AllEntriesCallback implements AsyncJob.AsyncResultAction<List<AuditEntry>> {
    private final MLCommandCallback<List<AuditEntry>> callback;

    public AllEntriesCallback(MLCommandCallback<List<AuditEntry>> callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(List<AuditEntry> result) {
        AuditEntryData.postAllEntries(callback, result);
    }
}
