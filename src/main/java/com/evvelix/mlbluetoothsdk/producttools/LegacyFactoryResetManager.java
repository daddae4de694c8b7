/*
 * Runs a factory reset on the connected product. It first checks the SDK context, the phone
 * battery and, where the product's memory map supports it, the lock battery. It then downloads a
 * FactoryReset command list from the web client and writes the commands to the device one at a
 * time, each after the previous write's callback. The last command is written as the device key,
 * and a background acknowledgement to the server follows, retried on network failures. All steps
 * share productManager.factoryResetSync, which tracks cancellation and the end of the reset, and
 * every path ends in a single result on the caller's callback.
 */
package com.evvelix.mlbluetoothsdk.producttools;

import com.evvelix.mlbluetoothsdk.MLBluetoothSDK;
import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.commands.memory.FirmwareUpdateCommand;
import com.evvelix.mlbluetoothsdk.commands.memory.LegacyWriteDeviceKeyCommand;
import com.evvelix.mlbluetoothsdk.enums.CommandType;
import com.evvelix.mlbluetoothsdk.enums.FactoryResetExceptionType;
import com.evvelix.mlbluetoothsdk.errors.FactoryResetException;
import com.evvelix.mlbluetoothsdk.errors.MLSDKNotInitializedException;
import com.evvelix.mlbluetoothsdk.models.MLBatteryLevelModel;
import com.evvelix.mlbluetoothsdk.online.VESdkWebClient;
import com.evvelix.mlbluetoothsdk.online.enums.UpdateType;
import com.evvelix.mlbluetoothsdk.online.models.FirmwareCommand;
import com.evvelix.mlbluetoothsdk.online.models.UpdateCommandResponse;
import com.evvelix.mlbluetoothsdk.utility.AsyncJob;
import com.evvelix.mlbluetoothsdk.utility.Logger;

import java.io.IOException;

public class LegacyFactoryResetManager {

    private final PhoneBatteryTool phoneBattery = new PhoneBatteryTool();
    private final ProductManager productManager;

    public LegacyFactoryResetManager(final ProductManager productManager) {
        this.productManager = productManager;
    }

    public final void startReset(final MLCommandCallback<String> mlCommandCallback) {
        // The sync object is replaced before any check, so a later cancelReset sees this attempt's
        // state even when the start fails early.
        productManager.factoryResetSync = new FactoryResetSync(mlCommandCallback);
        if (MLBluetoothSDK.getMLContext() == null) {
            mlCommandCallback.result(null, new MLSDKNotInitializedException());
        } else if (phoneBattery.isPhoneBatteryAtMinimum(MLBluetoothSDK.getMLContext())) {
            // Products whose memory map lacks ReadBatteryLevel skip the lock battery check and go
            // straight to the download.
            if (productManager.memoryMap.hasCommand(CommandType.ReadBatteryLevel)) {
                productManager.product.readBatteryLevel((mlBatteryLevelModel, e) -> onBatteryLevel(mlCommandCallback, mlBatteryLevelModel, e));
            } else {
                downloadUpdate(mlCommandCallback);
            }
        } else {
            mlCommandCallback.result(null, new FactoryResetException(FactoryResetExceptionType.PhoneBatteryLow));
        }
    }

    public final void cancelReset(final MLCommandCallback<String> mlCommandCallback) {
        // Cancelling only sets the request through tryCancel. The running chain stops when its
        // next callback checks isFactoryResetCanceled.
        if (productManager.factoryResetSync.isInFactoryReset()) {
            productManager.factoryResetSync.tryCancel(mlCommandCallback);
        } else {
            mlCommandCallback.result(null, new Exception("No Reset to Cancel!"));
        }
    }

    private void onBatteryLevel(MLCommandCallback mlCommandCallback, MLBatteryLevelModel mlBatteryLevelModel, Exception e) {
        // A read error and a low level are both reported as LockBatteryLow. A level of 9 fails and
        // a level of 10 passes.
        if (e == null && mlBatteryLevelModel.batteryLevel >= 10) {
            downloadUpdate(mlCommandCallback);
        } else {
            mlCommandCallback.result(null, new FactoryResetException(FactoryResetExceptionType.LockBatteryLow));
        }
    }

    private void downloadUpdate(final MLCommandCallback<String> mlCommandCallback) {
        String deviceId;
        int firmwareVersionValue;
        // A null firmware version fails the assert only when assertions are enabled. Otherwise
        // intValue throws a NullPointerException, which is caught and passed to the callback.
        try {
            MLProduct product = productManager.product;
            deviceId = product.deviceId;
            Integer firmwareVersion = product.getFirmwareVersion();
            assert firmwareVersion != null;
            firmwareVersionValue = firmwareVersion.intValue();
        } catch (Exception e) {
            Logger.debugException(e);
            mlCommandCallback.result(null, e);
            return;
        }
        VESdkWebClient.getClient().getUpdateData(deviceId, firmwareVersionValue,
                UpdateType.FactoryReset, (updateCommandResponse, e) -> onUpdateData(mlCommandCallback, updateCommandResponse, e));
    }

    private void onUpdateData(MLCommandCallback mlCommandCallback, UpdateCommandResponse updateCommandResponse, Exception e) {
        // Cancellation is checked before the downloaded list is used. When cancelled, no result is
        // sent from here; the cancel is only confirmed.
        if (!productManager.factoryResetSync.isFactoryResetCanceled()) {
            if (e == null) {
                FirmwareCommand[] commands = updateCommandResponse.commands;
                // For example, a one-item list goes straight to writeKey, while a three-item list
                // starts writeCommand at index 0.
                if (commands != null && commands.length == 1) {
                    // A single command is the last one, so it is written as the device key.
                    writeKey(commands[0], commands[0].commandSequence, mlCommandCallback);
                } else if (commands != null && commands.length > 0) {
                    writeCommand(commands, mlCommandCallback, 0);
                } else {
                    mlCommandCallback.result(null, new FactoryResetException(FactoryResetExceptionType.DownloadError, "Empty command list"));
                }
            } else {
                Logger.debugException(e);
                // A network failure maps to Offline. Any other download error maps to
                // DownloadError and carries the original message.
                if (e instanceof IOException) {
                    mlCommandCallback.result(null, new FactoryResetException(FactoryResetExceptionType.Offline, "Offline- Unable to reach API for reset download"));
                } else {
                    mlCommandCallback.result(null, new FactoryResetException(FactoryResetExceptionType.DownloadError, e.getMessage()));
                }
            }
        } else {
            productManager.factoryResetSync.confirmCanceled();
        }
    }

    private void writeCommand(FirmwareCommand[] commands, final MLCommandCallback<String> mlCommandCallback, Integer index) {
        // Writes commands[index] and hands the next step to onCommandWritten, so the device never
        // receives two commands at once.
        FirmwareCommand command = commands[index.intValue()];
        new FirmwareUpdateCommand(command.command, command.commandSequence, productManager.product,
                (s, e) -> onCommandWritten(mlCommandCallback, index, commands, s, e)).write(productManager.product);
    }

    private void onCommandWritten(MLCommandCallback mlCommandCallback, Integer index, FirmwareCommand[] commands, final String result, Exception e) {
        if (e == null && !productManager.factoryResetSync.isFactoryResetCanceled()) {
            int next = index.intValue() + 1;
            // Trace for three commands: after index 0, next is 1, which is not the last index 2,
            // so index 1 is written. After that, next is 2, so commands[2] goes to writeKey. With
            // two commands, index 0 leads straight to the key.
            if (next == commands.length - 1) {
                // The last command is written as the device key.
                writeKey(commands[next], commands[next].commandSequence, mlCommandCallback);
            } else {
                writeCommand(commands, mlCommandCallback, next);
            }
            return;
        }
        // A cancel request, or a FactoryResetException raised by the write, is confirmed as a
        // cancel. The error is still reported through onResetError; when there is no exception, a
        // Canceled one is built.
        if (productManager.factoryResetSync.isFactoryResetCanceled() || e instanceof FactoryResetException) {
            productManager.factoryResetSync.confirmCanceled();
        }
        onResetError(mlCommandCallback, e != null ? e : new FactoryResetException(FactoryResetExceptionType.Canceled));
    }

    private void writeKey(FirmwareCommand command, int commandSequence, MLCommandCallback<String> mlCommandCallback) {
        new LegacyWriteDeviceKeyCommand(command.command, commandSequence, productManager.product,
                (s, e) -> onWriteResult(mlCommandCallback, s, e)).write(productManager.product);
    }

    /**
     * The error branch reports through onResetError. On success the result is reported only after
     * the acknowledgement finishes.
     */
    private void onWriteResult(MLCommandCallback mlCommandCallback, String s, Exception e) {
        if (e != null) {
            onResetError(mlCommandCallback, e);
        } else {
            acknowledgeInBackground(mlCommandCallback);
        }
        // Runs after either branch and does not wait for the background acknowledgement.
        productManager.factoryResetSync.markFactoryResetEnd();
    }

    private void acknowledgeInBackground(MLCommandCallback<String> mlCommandCallback) {
        // Moves the acknowledgement, including any retry sleeps, off the calling thread.
        AsyncJob.doInBackground(() -> acknowledgeUpdate(mlCommandCallback));
    }

    private void acknowledgeUpdate(MLCommandCallback mlCommandCallback) {
        acknowledgeUpdate(mlCommandCallback, 0);
    }

    private void acknowledgeUpdate(MLCommandCallback<String> mlCommandCallback, int attempt) {
        VESdkWebClient client = VESdkWebClient.getClient();
        MLProduct product = productManager.product;
        // AcknowledgeUpdateCallback carries the attempt number and the caller's callback, and its
        // result comes back through acknowledge.
        client.acknowledgeUpdateComplete(product.deviceId, product.getFirmwareVersion().intValue(),
                UpdateType.FactoryReset, new AcknowledgeUpdateCallback(this, attempt, mlCommandCallback));
    }

    // Called by AcknowledgeUpdateCallback when the acknowledgement request completes.
    public static void acknowledge(final LegacyFactoryResetManager manager, final int attempt, final int maxAttempts,
            final long delayMillis, final MLCommandCallback mlCommandCallback, final Boolean success,
            final Exception e) {
        // Static entry point used by the callback. It forwards the result to this manager's
        // instance method.
        manager.onAcknowledgeResult(attempt, maxAttempts, delayMillis, mlCommandCallback, success, e);
    }

    private void onAcknowledgeResult(int attempt, int maxAttempts, long delayMillis, MLCommandCallback mlCommandCallback,
            Boolean success, Exception e) {
        // The outcome depends on e alone: no exception means the reset succeeded.
        if (e == null) {
            mlCommandCallback.result("SUCCESS", null);
            return;
        }
        Logger.debugException(e);
        // Errors other than IOException fail at once. Network errors are retried until attempt
        // reaches maxAttempts, and the last error's message is passed on as AcknowledgementError.
        if (!(e instanceof IOException) || attempt >= maxAttempts) {
            mlCommandCallback.result(null,
                    new FactoryResetException(FactoryResetExceptionType.AcknowledgementError, e.getMessage()));
            return;
        }
        // Network failure: wait longer with every attempt, then retry.
        int nextAttempt = attempt + 1;
        try {
            // The delay grows linearly with the attempt. For example, with delayMillis 1000,
            // attempt 0 sleeps 1000 ms before attempt 1, and attempt 1 sleeps 2000 ms before
            // attempt 2.
            Thread.sleep(delayMillis * nextAttempt);
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }
        // Runs even if the sleep was interrupted, so an interrupt shortens the wait but does not
        // stop the retry.
        acknowledgeUpdate(mlCommandCallback, nextAttempt);
    }

    private void onResetError(MLCommandCallback<String> mlCommandCallback, Exception e) {
        Logger.debugException(e);
        // The caller is told of the error before the sync object is marked as failed.
        mlCommandCallback.result(null, e);
        productManager.factoryResetSync.failFactoryReset();
    }
}
