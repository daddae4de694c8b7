package com.evvelix.mlbluetoothsdk.producttools;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvelix.mlbluetoothsdk.MLBluetoothSDK;
import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.commands.memory.FirmwareUpdateCommand;
import com.evvelix.mlbluetoothsdk.enums.CommandType;
import com.evvelix.mlbluetoothsdk.enums.FactoryResetExceptionType;
import com.evvelix.mlbluetoothsdk.enums.MLDisconnectType;
import com.evvelix.mlbluetoothsdk.errors.FactoryResetException;
import com.evvelix.mlbluetoothsdk.errors.MLSDKNotInitializedException;
import com.evvelix.mlbluetoothsdk.models.MLBatteryLevelModel;
import com.evvelix.mlbluetoothsdk.online.VESdkWebClient;
import com.evvelix.mlbluetoothsdk.online.enums.UpdateType;
import com.evvelix.mlbluetoothsdk.online.models.FirmwareCommand;
import com.evvelix.mlbluetoothsdk.online.models.UpdateCommandResponse;
import com.evvelix.mlbluetoothsdk.utility.Logger;

import java.io.IOException;

/**
 * Drives a lock factory reset: phone and lock battery checks, download of reset commands, writing
 * them in order, then acknowledging completion with the API. Progress and cancel state live in
 * productManager.factoryResetSync.
 */
public class FactoryResetManager {
  private final PhoneBatteryTool batteryTool = new PhoneBatteryTool();

  private final ProductManager productManager;

  /* Constructor */
  public FactoryResetManager(@NonNull ProductManager productManager) {
    this.productManager = productManager;
  }

  /* Battery Read Handler */
  public static void invokeBattery(FactoryResetManager factoryResetManager, @NonNull final MLCommandCallback<String> callback, @Nullable final MLBatteryLevelModel model, @Nullable Exception error) {
    // Static bridge so the battery read lambda can call the private handler.
    factoryResetManager.onBatteryRead(callback, model, error);
  }

  /* Battery Read Callback Handler */
  private void onBatteryRead(@NonNull final MLCommandCallback<String> callback, @Nullable final MLBatteryLevelModel model, @Nullable Exception error) {

    // Ensure battery is good
    if (error != null
        || model.batteryLevel < 10) {
      // Abort on seriously low battery
      callback.result(null, new FactoryResetException(FactoryResetExceptionType.LockBatteryLow));
      // A failed battery read is also reported as LockBatteryLow, not as the read error.
      return;
    }

    // Download reset commands
    downloadResetCommands(callback);
  }

  /**
   * Sync data is created first, so cancel() has something to query even when the checks below
   * fail.
   */
  private void beginReset(@NonNull final MLCommandCallback<String> callback) {

    // Initialize Sync Data
    productManager.factoryResetSync = new FactoryResetSync(callback);

    // Ensure we have a valid context
    if (MLBluetoothSDK.getMLContext() == null) {
      callback.result(null, new MLSDKNotInitializedException());
      return;
    }

    // Ensure our phone is good on power or battery health
    if (batteryTool.isPhoneBatteryAtMinimum(MLBluetoothSDK.getMLContext()) == false) {
      // Fail out and return, phone battery is too low to run this process
      callback.result(null, new FactoryResetException(FactoryResetExceptionType.PhoneBatteryLow));
      return;
    }

    // Battery level present on lock?
    if (productManager.memoryMap.hasCommand(CommandType.ReadBatteryLevel)) {
      // Attempt battery check
      productManager.product.readBatteryLevel((model, error) -> invokeBattery(this, callback, model, error));
    } else {
      // No read battery level, proceed...
      downloadResetCommands(callback);
    }
  }

  /* Get the reset commands from the api */
  private void downloadResetCommands(@NonNull final MLCommandCallback<String> callback) {
    // Product reads sit inside try so any failure reaches the callback instead of being thrown.
    String deviceId;
    Integer firmwareVersion;
    int firmwareVersionValue;
    try {
      MLProduct product = productManager.product;
      deviceId = product.deviceId;
      firmwareVersion = product.getFirmwareVersion();
      firmwareVersionValue = firmwareVersion.intValue();
    } catch (Exception error) {
      Logger.debugException(error);
      callback.result(null, error);
      return;
    }
    // Only checked when assertions are enabled; a null version has already been reported to the
    // callback by the try above.
    assert firmwareVersion != null;

    /* Download all reset instructions */
    VESdkWebClient.getClient().getUpdateData(deviceId, firmwareVersionValue, UpdateType.FactoryReset, (response, error) -> onUpdateData(callback, response, error));
  }

  /* Reset Command Download Callback Handler */
  private void onUpdateData(@NonNull MLCommandCallback<String> callback, @Nullable UpdateCommandResponse response, @Nullable Exception error) {

    // Stop if the factory reset has been canceled
    if (productManager.factoryResetSync.isFactoryResetCanceled() == true) {
      // On cancel, the start callback is not called here; the cancel is confirmed through the sync
      // object instead.
      productManager.factoryResetSync.confirmCanceled();
      return;
    }

    // Any errors?
    if (error != null) {
      Logger.debugException(error);
      // IOException means the API could not be reached; any other error is a download error.
      if (error instanceof IOException) {
        // No comms error
        callback.result(null, new FactoryResetException(FactoryResetExceptionType.Offline, "Offline- Unable to reach API for reset download"));
      } else {
        // General error pulling down data
        callback.result(null, new FactoryResetException(FactoryResetExceptionType.DownloadError, error.getMessage()));
      }
      return;
    }

    // Ensure valid command list response
    if (response.commands != null
        && response.commands.length > 0) {
      // Start forgetting sequence
      sendCommand(response.commands, callback, 0);
    } else {
      // Missing or empty command list response
      callback.result(null, new FactoryResetException(FactoryResetExceptionType.DownloadError, "Empty command list"));
    }
  }

  /* Write commands one by one */
  private void sendCommand(@NonNull final FirmwareCommand[] commands, @NonNull final MLCommandCallback<String> callback, @NonNull final Integer index) {
    // Send command one-by-one
    new FirmwareUpdateCommand(commands[index].command, commands[index].commandSequence, productManager.product, (result, error) -> invokeWrite(callback, this, error, index, result, commands)).write(productManager.product);
  }

  /* Disconnect after the first command is done, continue with the next command */
  private void onCommandDone(@NonNull FirmwareCommand[] commands, @NonNull MLCommandCallback<String> callback, @NonNull Integer index, @Nullable String response, @Nullable Exception error) {
    // Last command?
    if ((index + 1) == commands.length) {
      complete(callback);
    } else {
      // Send next command
      sendCommand(commands, callback, index + 1);
    }
  }

  /* 5 Second Timed invoke */
  private void runTimed(int start, final int stop, long delay, @NonNull final MLCommandCallback<String> callback, Boolean result, Exception error) {

    // No error?
    if (error == null) {
      // SUCCESS is reported only after the API has acknowledged the reset.
      callback.result("SUCCESS", null);
      return;
    }

    Logger.debugException(error);
    // Only IOException is retried, for attempts 0 to 2 of stop 3; other errors fail at once.
    if (error instanceof IOException
        && start < stop) {
      // Wait longer with every attempt, then acknowledge again
      int next = start + 1;
      try {
        // Blocks the calling thread. With delay 5000 the waits are 5000, 10000 and 15000 ms, so
        // there are at most four acknowledge calls.
        Thread.sleep(delay * next);
      } catch (InterruptedException ie) {
        // An interrupt is only printed; the retry still runs.
        ie.printStackTrace();
      }
      retry(callback, next);
      return;
    }

    callback.result(null, new FactoryResetException(FactoryResetExceptionType.AcknowledgementError, error.getMessage()));
  }

  /* All commands written, disconnect and acknowledge the reset */
  private void complete(@NonNull final MLCommandCallback<String> callback) {
    // Closes the delay window opened after the first command was written.
    productManager.factoryResetSync.markFactoryResetDelayEndTime();

    // Disconnect, its result is not used
    productManager.product.disconnect(MLDisconnectType.None, (result, error) -> reportError(result, error));

    // First acknowledge call is attempt 0.
    retry(callback, 0);
  }

  /* Acknowledge the completed reset with the api */
  private void retry(final @NonNull MLCommandCallback<String> callback, final int attempt) {
    // Each failure is retried through runTimed with stop 3 and a 5000 ms base delay.
    VESdkWebClient.getClient().acknowledgeUpdateComplete(productManager.product.deviceId, productManager.product.getFirmwareVersion(), UpdateType.FactoryReset, (result, error) -> invokeTimed(this, attempt, 3, 5000, callback, result, error));
  }

  /* Entry Point */
  public final void start(@NonNull final MLCommandCallback<String> callback) {
    beginReset(callback);
  }

  /* Entry Point */
  public final void cancel(@NonNull final MLCommandCallback<String> callback) {
    // Make sure we have a factory reset to cancel
    if (productManager.factoryResetSync.isInFactoryReset() == false) {
      // cancel() only acts while a reset is in progress.
      callback.result(null, new Exception(("No Reset to Cancel!")));
    } else {
      // Attempt cancel and alert caller of result
      productManager.factoryResetSync.tryCancel(callback);
    }
  }

  /**
   * Internal Static Invoke Methods
   **/

  /* Timed Command Wrapper*/
  public static void invokeTimed(FactoryResetManager factoryResetManager, final int start, final int stop, long delay, @NonNull final MLCommandCallback<String> callback, Boolean result, Exception error) {
    factoryResetManager.runTimed(start, stop, delay, callback, result, error);
  }

  /**
   * Static bridges so the write and disconnect lambdas can reach private handlers.
   */
  public static void invokeWrite(final MLCommandCallback<String> callback, final FactoryResetManager factoryResetManager, final Exception error, final Integer index, final String result, final FirmwareCommand[] commands) {
    factoryResetManager.writeCommand(callback, index, commands, result, error);
  }

  public static void invokeCommandDone(final MLCommandCallback<String> callback, final FactoryResetManager factoryResetManager, final Exception error, final Integer index, final String result, final FirmwareCommand[] commands) {
    factoryResetManager.onCommandDone(commands, callback, index, result, error);
  }

  /* Command Write Callback Handler */
  private void writeCommand(MLCommandCallback<String> callback, Integer index, FirmwareCommand[] commands, String result, Exception error) {
    // A cancel seen after a successful write still takes the failure path below.
    if (error == null
        && productManager.factoryResetSync.isFactoryResetCanceled() == false) {
      // After the first command the lock is disconnected before the next command is sent
      if (index == 0) {
        // Opens the delay window that complete() closes.
        productManager.factoryResetSync.markFactoryResetDelayBeginTime();
        // The disconnect error is passed on but onCommandDone ignores it and sends the next
        // command.
        productManager.product.disconnect(MLDisconnectType.None, (disconnectResult, disconnectError) -> invokeCommandDone(callback, this, disconnectError, index, disconnectResult, commands));
        return;
      }

      // Last command?
      if ((index + 1) == commands.length) {
        complete(callback);
      } else {
        // Send next command
        sendCommand(commands, callback, index + 1);
      }
      return;
    }

    // Canceled or failed
    if (productManager.factoryResetSync.isFactoryResetCanceled() == true
        || error instanceof FactoryResetException) {
      // Both a cancel and a FactoryResetException are confirmed as canceled, and the error is
      // still reported below.
      productManager.factoryResetSync.confirmCanceled();
    }
    handleError(callback, error != null ? error : new FactoryResetException(FactoryResetExceptionType.Canceled));
  }

  /**
   * Disconnect results arrive here; logError has no body, so they are dropped.
   */
  public static void reportError(String callerInfo, Exception error) {
    logError(callerInfo, error);
  }

  /**
   * Private Internal Functions
   **/

  /* Disconnect result is ignored */
  private static void logError(String callerInfo, Exception error) {
  }

  private void handleError(final @NonNull MLCommandCallback<String> callback, final @Nullable Exception error) {
    // Log error
    Logger.debugException(error);

    callback.result(null, error);
    // The caller gets the error before the sync data is marked as failed.
    productManager.factoryResetSync.failFactoryReset();
  }
}
