package c7;

import com.evvelix.mlbluetoothsdk.database.AuditEntryData;
import com.evvelix.mlbluetoothsdk.utility.AsyncJob;

import java.util.List;

/* Background job or result step of the SDK database helpers (com.evvelix.mlbluetoothsdk.database), kept in the package and under the name its callers use. */
public final class DistinctDevicesJob implements AsyncJob.AsyncAction<List<String>> {
    @Override
    public List<String> doAsync() {
        return AuditEntryData.loadDeviceIds();
    }
}
