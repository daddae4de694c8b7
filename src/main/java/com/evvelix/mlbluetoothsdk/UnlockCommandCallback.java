/*
 * Receives an unlock command's outcome for MLProduct.forwardUnlockResult: an error cancels the
 * pending unlock and goes to the caller, while success queues a disconnect whose
 * DisconnectUnlockCallback finishes the unlock.
 */
package com.evvelix.mlbluetoothsdk;

import com.evvelix.mlbluetoothsdk.lockstate.MechanismOptions;

public final class UnlockCommandCallback implements MLCommandCallback {
  public final MLProduct product;

  /**
   * Passed on to DisconnectUnlockCallback after success.
   */
  public final int unlockTimeoutSeconds;

  public final MechanismOptions options;

  public final MLCommandCallback callback;

  public UnlockCommandCallback(int unlockTimeoutSeconds, MLCommandCallback callback, MLProduct product, MechanismOptions options) {
    this.product = product;
    this.options = options;
    this.callback = callback;
    this.unlockTimeoutSeconds = unlockTimeoutSeconds;
  }

  @Override
  public final void result(Object result, Exception error) {
    MLProduct.forwardUnlockResult(this.unlockTimeoutSeconds, this.callback, this.product, this.options, error, (String) result);
  }
}
