package z0;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.database.AuditEntryData;
import com.evvelix.mlbluetoothsdk.utility.AsyncJob;

import java.util.List;

/* Background job or result step of the SDK database helpers (com.evvelix.mlbluetoothsdk.database), kept in the package and under the name its callers use. */
public final class DistinctDevicesCallback implements AsyncJob.AsyncResultAction<List<String>> {
    private final MLCommandCallback<List<String>> callback;

    public DistinctDevicesCallback(MLCommandCallback<List<String>> callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(List<String> result) {
        AuditEntryData.postDistinctDevices(callback, result);
    }
}
