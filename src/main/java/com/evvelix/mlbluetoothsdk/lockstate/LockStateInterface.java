/*
 * Callback interface that receives the new LockState through onChanged.
 */
package com.evvelix.mlbluetoothsdk.lockstate;

public interface LockStateInterface {

    void onChanged(LockState lockState);
}
