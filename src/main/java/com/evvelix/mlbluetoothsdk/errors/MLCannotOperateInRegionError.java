/*
 * Checked exception naming the MLRegion an operation was refused in; the message is built on each
 * getMessage call from that region's value.
 */
package com.evvelix.mlbluetoothsdk.errors;

import androidx.annotation.Keep;

import com.evvelix.mlbluetoothsdk.enums.MLRegion;

@Keep
public class MLCannotOperateInRegionError extends Exception {

    public MLRegion region;

    public MLCannotOperateInRegionError(MLRegion region) {
        this.region = region;
    }

    @Override
    public String getMessage() {
        return "Cannot operate in region " + this.region.getValue();
    }
}
