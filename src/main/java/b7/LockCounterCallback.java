package b7;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.database.LockCounterData;
import com.evvelix.mlbluetoothsdk.database.entities.LockCounter;
import com.evvelix.mlbluetoothsdk.utility.AsyncJob;

/* Background job or result step of the SDK database helpers (com.evvelix.mlbluetoothsdk.database), kept in the package and under the name its callers use. */
public final class LockCounterCallback implements AsyncJob.AsyncResultAction<LockCounter> {
    private final MLCommandCallback<LockCounter> callback;
    private final String deviceId;

    public LockCounterCallback(MLCommandCallback<LockCounter> callback, String deviceId) {
        this.callback = callback;
        this.deviceId = deviceId;
    }

    @Override
    public void onResult(LockCounter result) {
        LockCounterData.deliverCounter(callback, deviceId, result);
    }
}
