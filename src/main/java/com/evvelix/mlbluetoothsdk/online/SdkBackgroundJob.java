/*
 * Holds one deferred call for AsyncJob. The constructor stores a target and three arguments, and
 * doOnBackground casts them and forwards them to a static method chosen by jobKind. Kind 0 runs
 * the web client's update-data job, and every other value starts a GATT connection through the
 * scan callback.
 */
package com.evvelix.mlbluetoothsdk.online;

import android.bluetooth.BluetoothDevice;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.internal.ClientDevice;
import com.evvelix.mlbluetoothsdk.online.enums.UpdateType;
import com.evvelix.mlbluetoothsdk.online.models.DeviceUpdateRequest;
import com.evvelix.mlbluetoothsdk.producttools.GattCallback;
import com.evvelix.mlbluetoothsdk.producttools.ScanCallback;
import com.evvelix.mlbluetoothsdk.utility.AsyncJob;

public final class SdkBackgroundJob implements AsyncJob.OnBackgroundJob {
    public final int jobKind;
    /**
     * The arguments are forwarded in this order as the second to fourth parameters. If their
     * runtime types don't match the casts in doOnBackground, a ClassCastException is thrown there.
     */
    public final Object target, firstArg, secondArg, thirdArg;

    public SdkBackgroundJob(Object target, Object arg1, Object arg2, Object arg3, int jobKind) {
        this.jobKind = jobKind;
        this.target = target;
        this.firstArg = arg1;
        this.secondArg = arg2;
        this.thirdArg = arg3;
    }

    @Override
    public final void doOnBackground() {
        int kind = this.jobKind;
        Object third = this.thirdArg;
        Object second = this.secondArg;
        Object first = this.firstArg;
        Object owner = this.target;
        switch (kind) {
            case 0:
                VESdkWebClient.runUpdateDataJob((VESdkWebClient) owner, (MLCommandCallback) first, (UpdateType) second, (DeviceUpdateRequest) third);
                return;
            default:
                ScanCallback.startGattConnection((ScanCallback) owner, (ClientDevice) first, (BluetoothDevice) second, (GattCallback) third);
        }
    }
}
