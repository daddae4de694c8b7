/*
 * Casts each keep-alive result to String and passes it to MLProduct.logKeepAlive.
 */
package com.evvelix.mlbluetoothsdk;

public final class DefaultKeepAliveCallback implements MLCommandCallback {
  @Override
  public final void result(Object result, Exception error) {
    MLProduct.logKeepAlive((String) result, error);
  }
}
