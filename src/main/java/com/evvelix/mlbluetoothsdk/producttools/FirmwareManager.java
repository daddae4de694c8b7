/*
 * Drives a firmware update for one product. It checks the license and the product manager, asks
 * the web client for update data, writes the returned commands to the product one at a time, then
 * acknowledges the new version to the server, reporting each stage to the product's delegate.
 * Every operation goes through the static dispatch, which picks a step from the sum of two integer
 * keys, so each private wrapper packs its arguments in the order the matching step unpacks them.
 * One MLFirmwareUpdateStatus object is passed along the chain and changed in place before each
 * delegate report.
 */
package com.evvelix.mlbluetoothsdk.producttools;

import com.evvelix.mlbluetoothsdk.FirmwareLogCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.commands.memory.FirmwareUpdateCommand;
import com.evvelix.mlbluetoothsdk.enums.CommandType;
import com.evvelix.mlbluetoothsdk.enums.FirmwareUpdateExceptionType;
import com.evvelix.mlbluetoothsdk.enums.MLDisconnectType;
import com.evvelix.mlbluetoothsdk.enums.MLFirmwareUpdateState;
import com.evvelix.mlbluetoothsdk.errors.FirmwareUpdateException;
import com.evvelix.mlbluetoothsdk.license.LicenseManager;
import com.evvelix.mlbluetoothsdk.lockstate.internal.CallbackDispatcher;
import com.evvelix.mlbluetoothsdk.models.MLFirmwareUpdateStatus;
import com.evvelix.mlbluetoothsdk.online.VESdkWebClient;
import com.evvelix.mlbluetoothsdk.online.enums.UpdateType;
import com.evvelix.mlbluetoothsdk.online.models.FirmwareCommand;
import com.evvelix.mlbluetoothsdk.online.models.UpdateCommandResponse;
import com.evvelix.mlbluetoothsdk.utility.Logger;

import java.util.List;

public class FirmwareManager {

    private final String tag;
    /**
     * Replaced by doFirmwareUpdate with the product it is given, so every step reads deviceId,
     * delegate and manager from whichever product is held here at that moment.
     */
    private MLProduct product;

    /**
     * Keys sum to 5, which runs acknowledgeUpdateStep. The list holds device ids already being
     * acknowledged, so repeated calls for the same device do nothing until that id is removed
     * after an invalid or failed acknowledgement.
     */
    public final void updateTrackedDevices(final List<String> list) {
        dispatch(new Object[]{this, list}, 1316412509, -1316412504, System.identityHashCode(this));
    }

    /**
     * Sums map to steps as follows: 1 logFailureStep, 2 onAcknowledgedStep, 3 verifyResultStep, 4
     * write one command, 5 acknowledgeUpdateStep, 6 start validation, 7 writeCommandStep, 8
     * logFailureMessageStep, and anything else, such as the 0 from onCommandComplete, goes to
     * onCommandCompleteStep. Every path returns null.
     */
    public static Object dispatch(Object[] args, int key, int key2, int salt) {
        Object result = null;
        // the case is the sum of the two keys
        switch (key + key2) {
            case 1:
                result = logFailureStep(args);
                break;
            case 2:
                result = onAcknowledgedStep(args);
                break;
            case 3:
                result = verifyResultStep(args);
                break;
            case 4: {
                // Writes one FirmwareUpdateCommand to the product. The CallbackDispatcher gets the
                // same status, command and response, plus the version reported with the update
                // data and the version the product expects, which are the values
                // reportCommandComplete later passes on.
                FirmwareManager manager = (FirmwareManager) args[0];
                UpdateCommandResponse response = (UpdateCommandResponse) args[1];
                FirmwareCommand command = (FirmwareCommand) args[2];
                MLFirmwareUpdateStatus status = (MLFirmwareUpdateStatus) args[3];
                Integer firmwareVersion = response.firmwareVersion;
                Integer expectedFirmwareVersion = manager.product.expectedFirmwareVersion;
                new FirmwareUpdateCommand(command.command, command.commandSequence, manager.product,
                        new CallbackDispatcher(manager, status, command, response, firmwareVersion,
                                expectedFirmwareVersion)).write(manager.product);
                break;
            }
            case 5:
                result = acknowledgeUpdateStep(args);
                break;
            case 6: {
                // Sets the shared status to Validating and reports it, then sends the completion
                // acknowledgement for firmwareVersion. The attempt count and version go to
                // AcknowledgeCallback, and verifyResultStep re-enters this case with attempt + 1
                // when it retries.
                FirmwareManager manager = (FirmwareManager) args[0];
                int firmwareVersion = ((Number) args[1]).intValue();
                int attempt = ((Number) args[2]).intValue();
                MLFirmwareUpdateStatus status = (MLFirmwareUpdateStatus) args[3];
                status.state = MLFirmwareUpdateState.Validating;
                manager.product.delegate.firmwareUpdateStatusUpdate(manager.product, status);
                VESdkWebClient.getClient().acknowledgeUpdateComplete(manager.product.deviceId, firmwareVersion,
                        UpdateType.Firmware, new AcknowledgeCallback(manager, status, attempt, firmwareVersion));
                break;
            }
            case 7:
                result = writeCommandStep(args);
                break;
            case 8:
                result = logFailureMessageStep(args);
                break;
            default:
                result = onCommandCompleteStep(args);
                break;
        }
        return result;
    }

    /**
     * Keys sum to 8, which runs logFailureMessageStep.
     */
    private static void logFailureMessageDispatch(String message, Exception ex) {
        dispatch(new Object[]{message, ex}, 1305950830, -1305950822, (int) System.currentTimeMillis());
    }

    /**
     * Keys sum to 2, which runs onAcknowledgedStep.
     */
    private void onAcknowledged(final MLFirmwareUpdateStatus status, final List trackedDevices,
                                final Boolean success, final Exception e) {
        dispatch(new Object[]{this, status, trackedDevices, success, e}, -1545589027, 1545589029,
                System.identityHashCode(this));
    }

    /**
     * Keys sum to 3, which runs verifyResultStep.
     */
    private void verifyResult(final MLFirmwareUpdateStatus status, final int attempt, final int maxAttempts,
                              final int firmwareVersion, final Boolean success, final Exception ex) {
        dispatch(new Object[]{this, status, attempt, maxAttempts, firmwareVersion, success, ex}, 1761318277,
                -1761318274, attempt);
    }

    /**
     * Keys sum to 4, which writes firmwareCommand to the product directly.
     */
    private void writeCommand(final UpdateCommandResponse updateCommandResponse, final FirmwareCommand firmwareCommand, final MLFirmwareUpdateStatus mlFirmwareUpdateStatus) {
        dispatch(new Object[]{this, updateCommandResponse, firmwareCommand, mlFirmwareUpdateStatus}, -1484084005,
                1484084009, System.identityHashCode(this));
    }

    /**
     * Keys sum to 7, and writeCommandStep re-dispatches to case 4, so this public entry reaches
     * the same write as writeCommand.
     */
    public static void writeCommandFor(FirmwareManager manager, UpdateCommandResponse resp, FirmwareCommand command, MLFirmwareUpdateStatus status) {
        dispatch(new Object[]{manager, resp, command, status}, 771797805, -771797798,
                (int) System.currentTimeMillis());
    }

    /**
     * Keys sum to 0, which falls to the default case, onCommandCompleteStep.
     */
    private void onCommandComplete(final MLFirmwareUpdateStatus status, final FirmwareCommand firmwareCommand, final UpdateCommandResponse updateCommandResponse, final Integer firmwareVersion, final Integer expectedFirmwareVersion, final String str, final Exception ex) {
        dispatch(new Object[]{this, status, firmwareCommand, updateCommandResponse, firmwareVersion,
                expectedFirmwareVersion, str, ex}, 1908200099, -1908200099, System.identityHashCode(this));
    }

    /**
     * Keys sum to 6, which starts validation and the acknowledgement for firmwareVersion.
     */
    private void reportProgress(final int firmwareVersion, final int attempt, final MLFirmwareUpdateStatus status) {
        dispatch(new Object[]{this, firmwareVersion, attempt, status}, -1410488584, 1410488590, firmwareVersion);
    }

    /**
     * Keys sum to 1, which runs logFailureStep.
     */
    private static void logFailureDispatch(String message, Exception ex) {
        dispatch(new Object[]{message, ex}, 612543715, -612543714, (int) System.currentTimeMillis());
    }

    public FirmwareManager(MLProduct product) {
        tag = "FirmwareManager";
        this.product = product;
    }

    /**
     * Unpacks the four values and passes them unchanged to case 4.
     */
    private static Object writeCommandStep(Object[] args) {
        FirmwareManager manager = (FirmwareManager) args[0];
        UpdateCommandResponse updateCommandResponse = (UpdateCommandResponse) args[1];
        FirmwareCommand firmwareCommand = (FirmwareCommand) args[2];
        MLFirmwareUpdateStatus mlFirmwareUpdateStatus = (MLFirmwareUpdateStatus) args[3];
        dispatch(new Object[]{manager, updateCommandResponse, firmwareCommand, mlFirmwareUpdateStatus}, -1484084005,
                1484084009, System.identityHashCode(manager));
        return null;
    }

    /**
     * Takes the values held by the CallbackDispatcher plus a result string and an exception.
     * Whether the command counts as successful depends on e alone.
     */
    public static void reportCommandComplete(FirmwareManager manager, MLFirmwareUpdateStatus status, FirmwareCommand command, UpdateCommandResponse resp, Integer firmwareVersion, Integer expectedFirmwareVersion, String result, Exception e) {
        manager.onCommandComplete(status, command, resp, firmwareVersion, expectedFirmwareVersion, result, e);
    }

    /**
     * Only a non-null exception reaches the log. The message text is not written here.
     */
    public static void logFailureMessage(final String message, final Exception ex) {
        logFailureMessageDispatch(message, ex);
    }

    /**
     * args[0] holds the message and only args[1] is logged. A null exception logs nothing.
     */
    private static Object logFailureStep(Object[] args) {
        Exception ex = (Exception) args[1];
        if (ex != null) {
            Logger.debugException(ex);
        }
        return null;
    }

    /**
     * Public route into verifyResultStep. maxAttempts bounds how many acknowledgement retries are
     * made.
     */
    public static void notifyVerifyResult(final FirmwareManager firmwareManager, final MLFirmwareUpdateStatus mlFirmwareUpdateStatus, final int attempt, final int maxAttempts, final int firmwareVersion, final Boolean b, final Exception ex) {
        firmwareManager.verifyResult(mlFirmwareUpdateStatus, attempt, maxAttempts, firmwareVersion, b, ex);
    }

    public static void logFailure(final String message, final Exception ex) {
        logFailureDispatch(message, ex);
    }

    private static Object logFailureMessageStep(Object[] args) {
        Exception ex = (Exception) args[1];
        if (ex != null) {
            Logger.debugException(ex);
        }
        return null;
    }

    /**
     * Handles the result of an acknowledgement attempt, and the exception alone decides the
     * outcome. With no exception the delegate is asked to refresh product data and the status
     * becomes Complete, whatever the success flag holds.
     */
    private static Object verifyResultStep(Object[] args) {
        FirmwareManager firmwareManager = (FirmwareManager) args[0];
        MLFirmwareUpdateStatus state = (MLFirmwareUpdateStatus) args[1];
        int attempt = ((Number) args[2]).intValue();
        int maxAttempts = ((Number) args[3]).intValue();
        int firmwareVersion = ((Number) args[4]).intValue();
        Exception ex = (Exception) args[6];
        if (ex == null) {
            firmwareManager.product.delegate.shouldUpdateProductData(firmwareManager.product);
            state.state = MLFirmwareUpdateState.Complete;
            firmwareManager.product.delegate.firmwareUpdateStatusUpdate(firmwareManager.product, state);
            return null;
        }
        // Retries while attempt is below maxAttempts. For example, with maxAttempts 3, attempts 0,
        // 1 and 2 wait 50, 100 and 150 ms on the calling thread before retrying, and attempt 3
        // falls through to the error report.
        if (attempt < maxAttempts) {
            int nextAttempt = attempt + 1;
            try {
                // wait a little longer before each new acknowledgement attempt
                Thread.sleep(nextAttempt * 50L);
                dispatch(new Object[]{firmwareManager, firmwareVersion, nextAttempt, state}, -1410488584,
                        1410488590, firmwareVersion);
            } catch (InterruptedException ie) {
                Logger.debugException(ie);
                Logger.debugException(ex);
            }
            return null;
        }
        Logger.debugException(ex);
        state.state = MLFirmwareUpdateState.Error;
        String error;
        // getMessage is read inside a try, so an exception thrown while reading it falls back to
        // the enum name. A null message stays null.
        try {
            error = ex.getMessage();
        } catch (Exception ex2) {
            error = FirmwareUpdateExceptionType.AcknowledgeUpdateException.name();
        }
        state.error = new FirmwareUpdateException(FirmwareUpdateExceptionType.AcknowledgeUpdateException, error);
        firmwareManager.product.delegate.firmwareUpdateStatusUpdate(firmwareManager.product, state);
        return null;
    }

    /**
     * Handles the server's answer for acknowledgeUpdateStep. A false success flag drops the device
     * id from the list and reports the status still at Validating. A true flag marks it Complete
     * and asks the delegate to refresh product data.
     */
    private static Object onAcknowledgedStep(Object[] args) {
        FirmwareManager firmwareManager = (FirmwareManager) args[0];
        MLFirmwareUpdateStatus state = (MLFirmwareUpdateStatus) args[1];
        List list = (List) args[2];
        Boolean success = (Boolean) args[3];
        Exception ex = (Exception) args[4];
        if (ex == null) {
            if (!success) {
                Logger.log("FirmwareManager", "Fw Update error: is not valid");
                list.remove(firmwareManager.product.deviceId);
            } else {
                state.state = MLFirmwareUpdateState.Complete;
                firmwareManager.product.delegate.shouldUpdateProductData(firmwareManager.product);
                Logger.log("FirmwareManager", "Verified FW Update");
            }
            firmwareManager.product.delegate.firmwareUpdateStatusUpdate(firmwareManager.product, state);
            return null;
        }
        // On an exception the status reports an AcknowledgeUpdateException, and the id is removed
        // after the report so a later updateTrackedDevices call can try again.
        state.state = MLFirmwareUpdateState.Error;
        String error;
        try {
            error = ex.getMessage();
        } catch (Exception ex2) {
            error = FirmwareUpdateExceptionType.AcknowledgeUpdateException.name();
        }
        state.error = new FirmwareUpdateException(FirmwareUpdateExceptionType.AcknowledgeUpdateException, error);
        firmwareManager.product.delegate.firmwareUpdateStatusUpdate(firmwareManager.product, state);
        list.remove(firmwareManager.product.deviceId);
        return null;
    }

    /**
     * Runs after each command write. The status, response and versions are the objects passed
     * along since the first command, so progress builds up on one status.
     */
    private static Object onCommandCompleteStep(Object[] args) {
        FirmwareManager manager = (FirmwareManager) args[0];
        MLFirmwareUpdateStatus status = (MLFirmwareUpdateStatus) args[1];
        FirmwareCommand command = (FirmwareCommand) args[2];
        UpdateCommandResponse response = (UpdateCommandResponse) args[3];
        Integer firmwareVersion = (Integer) args[4];
        Integer expectedFirmwareVersion = (Integer) args[5];
        Exception e = (Exception) args[7];
        if (e == null) {
            status.error = null;
            // Progress divides the completed count by the command count plus one, with the
            // fraction cut down to an int, so no command reaches 100 here. For example, with 4
            // commands, sequence 0 gives (1/5)*100 = 20 and sequence 3 gives 80, and the final
            // report then sets 100.
            status.percentComplete = (int) ((command.commandSequence + 1.0F) / (response.commands.length + 1.0F)
                    * 100.0F);
            manager.product.delegate.firmwareUpdateStatusUpdate(manager.product, status);
            Logger.log("FirmwareManager", "Command " + command.commandSequence + " successful");
            // The chain ends when the completed command's sequence is the last index of the
            // commands array.
            if (command.commandSequence == response.commands.length - 1) {
                manager.product.getManager().inFirmwareUpdate = false;
                // Validation starts, with attempt 0, only when the version reported with the
                // update data equals the expected version. A null on either side skips it.
                if (firmwareVersion != null && firmwareVersion.equals(expectedFirmwareVersion)) {
                    int version = expectedFirmwareVersion.intValue();
                    dispatch(new Object[]{manager, version, 0, status}, -1410488584, 1410488590, version);
                }
                // The product is disconnected after validation starts. The same status is then set
                // to Complete at 100 percent, replacing the Validating state that case 6 set,
                // before the delegate is told.
                manager.product.disconnect(MLDisconnectType.None, new FirmwareOrProductCallback(0));
                status.state = MLFirmwareUpdateState.Complete;
                status.percentComplete = 100;
                Object[] productManagerArgs = new Object[]{manager.product.getManager()};
                ProductManager.dispatch(productManagerArgs, 154532821, -154532807,
                        System.identityHashCode(productManagerArgs[0]));
                manager.product.delegate.firmwareUpdateStatusUpdate(manager.product, status);
                return null;
            }
            // After the first command only, the product is disconnected with a FirmwareLogCallback
            // before the next command is written.
            if (command.commandSequence == 0) {
                manager.product.disconnect(MLDisconnectType.None, new FirmwareLogCallback(1));
            }
            // The next command is taken at index sequence + 1, so the array must be ordered with
            // each element's index equal to its commandSequence. handleUpdateData checks this only
            // for the last element.
            dispatch(new Object[]{manager, response, response.commands[command.commandSequence + 1], status},
                    -1484084005, 1484084009, System.identityHashCode(manager));
            return null;
        }
        // A failed write stops the chain: no further command is sent, the in-update flag is
        // cleared and the status reports an ApplyFirmwareException with the exception's message.
        Logger.error("FirmwareManager", "Command " + command.commandSequence + " FAILED");
        manager.product.getManager().inFirmwareUpdate = false;
        Logger.debugException(e);
        status.state = MLFirmwareUpdateState.Error;
        String error;
        try {
            error = e.getMessage();
        } catch (Exception ex2) {
            error = FirmwareUpdateExceptionType.ApplyFirmwareException.name();
        }
        status.error = new FirmwareUpdateException(FirmwareUpdateExceptionType.ApplyFirmwareException, error);
        manager.product.delegate.firmwareUpdateStatusUpdate(manager.product, status);
        return null;
    }

    /**
     * Acknowledges the firmware version the product already reports, outside a running update. It
     * returns at once if reading the product manager throws, if an update is in progress, or if
     * the device id is already listed.
     */
    private static Object acknowledgeUpdateStep(Object[] args) {
        final FirmwareManager firmwareManager = (FirmwareManager) args[0];
        final List list = (List) args[1];
        boolean inFirmwareUpdate;
        try {
            inFirmwareUpdate = firmwareManager.product.getManager().inFirmwareUpdate;
        } catch (Exception e) {
            return null;
        }
        if (!inFirmwareUpdate) {
            if (list.contains(firmwareManager.product.deviceId)) {
                return null;
            }
            // The id is added before the server call, so a repeated call for this device is
            // skipped. It stays listed after a valid acknowledgement, and also when the product
            // reports no firmware version and the method returns early.
            list.add(firmwareManager.product.deviceId);
            // A fresh status is used here, starting at Validating with 100 percent.
            final MLFirmwareUpdateStatus state = new MLFirmwareUpdateStatus();
            state.percentComplete = 100;
            state.state = MLFirmwareUpdateState.Validating;
            firmwareManager.product.delegate.firmwareUpdateStatusUpdate(firmwareManager.product, state);
            final Number codeVersion = firmwareManager.product.getFirmwareVersion();
            if (codeVersion == null) {
                return null;
            }
            VESdkWebClient.getClient().acknowledgeUpdateComplete(firmwareManager.product.deviceId,
                    codeVersion.intValue(), UpdateType.Firmware,
                    (success, ex) -> firmwareManager.onAcknowledged(state, list, success, ex));
        }
        return null;
    }

    /**
     * Starts an update to version. When the license disallows FWUpdate, or the product manager
     * check returns true, the call returns without any status report.
     */
    public void doFirmwareUpdate(final MLProduct product, final int version) {
        final MLFirmwareUpdateStatus state = new MLFirmwareUpdateStatus();
        if (!LicenseManager.isCommandAllowed(CommandType.FWUpdate)) {
            return;
        }
        Object[] productManagerArgs = new Object[]{product.getManager()};
        if ((Boolean) ProductManager.dispatch(productManagerArgs, 2099523837, -2099523824,
                System.identityHashCode(productManagerArgs[0]))) {
            return;
        }
        // The held product is swapped before the download so that every later step works on this
        // product.
        this.product = product;
        state.state = MLFirmwareUpdateState.Downloading;
        product.delegate.firmwareUpdateStatusUpdate(product, state);
        // UpdateDataCallback carries this same status object on into the command chain.
        VESdkWebClient.getClient().getUpdateData(product.deviceId, version, UpdateType.Firmware,
                new UpdateDataCallback(this, state, product));
    }
}
