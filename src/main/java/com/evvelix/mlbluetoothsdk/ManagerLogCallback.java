/*
 * Logging callback whose kind picks the sink: 0 routes to MLProduct's keep-alive log, any other
 * value to ProductManager.logBluetoothFailure.
 */
package com.evvelix.mlbluetoothsdk;

import com.evvelix.mlbluetoothsdk.producttools.ProductManager;

public final class ManagerLogCallback implements MLCommandCallback {
  public final int kind;

  public ManagerLogCallback(int kind) {
    this.kind = kind;
  }

  @Override
  public final void result(Object result, Exception error) {
    int kind = this.kind;
    String message = (String) result;
    // Negative and all other non-zero kinds reach the Bluetooth failure log.
    switch (kind) {
      case 0:
        MLProduct.logKeepAlive(message, error);
        return;
      default:
        ProductManager.logBluetoothFailure(message, error);
        return;
    }
  }
}
