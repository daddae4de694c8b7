/*
 * Runs after the disconnect that follows a successful unlock; MLProduct.forwardDisconnectUnlock
 * marks the mechanism unlocked for the stored timeout, or 0 seconds when the lock has no
 * unlock-timeout setting, then reports "Success".
 */
package com.evvelix.mlbluetoothsdk;

import com.evvelix.mlbluetoothsdk.lockstate.MechanismOptions;

public final class DisconnectUnlockCallback implements MLCommandCallback {
  public final MLProduct product;

  /**
   * Seconds requested for the unlock, carried unchanged from UnlockCommandCallback.
   */
  public final int unlockTimeoutSeconds;

  public final MechanismOptions options;

  public final MLCommandCallback callback;

  public DisconnectUnlockCallback(int unlockTimeoutSeconds, MLCommandCallback callback, MLProduct product, MechanismOptions options) {
    this.product = product;
    this.unlockTimeoutSeconds = unlockTimeoutSeconds;
    this.options = options;
    this.callback = callback;
  }

  @Override
  public final void result(Object result, Exception error) {
    MLProduct.forwardDisconnectUnlock(this.unlockTimeoutSeconds, this.callback, this.product, this.options, error, (String) result);
  }
}
