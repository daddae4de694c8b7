/*
 * Logging callback whose kind picks the sink: 0 routes to MLProduct's keep-alive log, any other
 * value to FirmwareManager.logFailureMessage.
 */
package com.evvelix.mlbluetoothsdk;

import com.evvelix.mlbluetoothsdk.producttools.FirmwareManager;

public final class FirmwareLogCallback implements MLCommandCallback {
  public final int kind;

  public FirmwareLogCallback(int kind) {
    this.kind = kind;
  }

  @Override
  public final void result(Object result, Exception error) {
    int kind = this.kind;
    // A non-String result throws ClassCastException here.
    String message = (String) result;
    switch (kind) {
      case 0:
        MLProduct.logKeepAlive(message, error);
        return;
      default:
        FirmwareManager.logFailureMessage(message, error);
        return;
    }
  }
}
