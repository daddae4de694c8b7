/*
 * Receives the update data fetched for doFirmwareUpdate, checks it, and starts writing its first
 * command on a background job. The result, onError and applyUpdate methods pack their arguments
 * into the static dispatch, where the sum of two keys picks the step, and every result, with or
 * without an exception, ends in handleUpdateData. The status and product held here are the ones
 * doFirmwareUpdate passed in, and every report goes to that product's delegate.
 */
package com.evvelix.mlbluetoothsdk.producttools;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.enums.FirmwareUpdateExceptionType;
import com.evvelix.mlbluetoothsdk.enums.MLFirmwareUpdateState;
import com.evvelix.mlbluetoothsdk.errors.FirmwareUpdateException;
import com.evvelix.mlbluetoothsdk.models.MLFirmwareUpdateStatus;
import com.evvelix.mlbluetoothsdk.online.models.FirmwareCommand;
import com.evvelix.mlbluetoothsdk.online.models.UpdateCommandResponse;
import com.evvelix.mlbluetoothsdk.utility.AsyncJob;
import com.evvelix.mlbluetoothsdk.utility.Logger;

final class UpdateDataCallback implements MLCommandCallback<UpdateCommandResponse> {

	/**
	 * Firmware manager
	 */
	private FirmwareManager manager;

	/**
	 * Callbacks status
	 */
	private MLFirmwareUpdateStatus status;

	/**
	 * Product
	 */
	private MLProduct product;

	public UpdateDataCallback(FirmwareManager fwManager, MLFirmwareUpdateStatus callbackStatus, MLProduct prod) {
		this.manager = fwManager;
		this.status = callbackStatus;
		this.product = prod;
	}

	/**
	 * Keys sum to 1, which writes the first command of updateData through
	 * FirmwareManager.writeCommandFor.
	 */
	private void applyUpdate(UpdateCommandResponse updateData, MLFirmwareUpdateStatus status) {
		dispatch(new Object[]{this, updateData, status}, -1404750362, 1404750363, System.identityHashCode(this));
	}

	/**
	 * Keys sum to 0, which falls to the default case, handleUpdateData.
	 */
	private void onError(UpdateCommandResponse updateCommandResponse, Exception e) {
		dispatch(new Object[]{this, updateCommandResponse, e}, -261710300, 261710300, System.identityHashCode(this));
	}

	/**
	 * Keys sum to 2, so forwardResult runs and re-dispatches with a sum of 0, which lands the
	 * response in handleUpdateData.
	 */
	@Override
	public final void result(final UpdateCommandResponse obj, final Exception ex) {
		dispatch(new Object[]{this, obj, ex}, -723214693, 723214695, System.identityHashCode(this));
	}

	public static Object dispatch(Object[] args, int key, int key2, int salt) {
		// the case is the sum of the two keys
		switch (key + key2) {
			case 1: {
				UpdateDataCallback callback = (UpdateDataCallback) args[0];
				UpdateCommandResponse updateCommandResponse = (UpdateCommandResponse) args[1];
				MLFirmwareUpdateStatus mlFirmwareUpdateStatus = (MLFirmwareUpdateStatus) args[2];
				// The chain always starts at index 0, and FirmwareManager moves on to each later
				// command as the previous one completes.
				FirmwareCommand command = updateCommandResponse.commands[0];
				FirmwareManager.writeCommandFor(callback.manager, updateCommandResponse, command, mlFirmwareUpdateStatus);
				return null;
			}
			case 2:
				return forwardResult(args);
			default:
				return handleUpdateData(args);
		}
	}

	private static Object handleUpdateData(Object[] args) {
		final UpdateDataCallback callback = (UpdateDataCallback) args[0];
		final UpdateCommandResponse obj = (UpdateCommandResponse) args[1];
		Exception e = (Exception) args[2];
		// A download error clears the in-update flag and reports a DownloadException, so nothing
		// is written to the product.
		if (e != null) {
			Logger.debugException(e);
			callback.status.state = MLFirmwareUpdateState.Error;
			callback.product.getManager().inFirmwareUpdate = false;
			String error;
			try {
				error = e.getMessage();
			} catch (Exception e1) {
				error = FirmwareUpdateExceptionType.DownloadException.name();
			}
			callback.status.error = new FirmwareUpdateException(FirmwareUpdateExceptionType.DownloadException, error);
			callback.product.delegate.firmwareUpdateStatusUpdate(callback.product, callback.status);
			return null;
		}
		callback.status.error = null;
		// An empty commands array fails the check. Otherwise only the last element is checked, so
		// 3 commands must end with commandSequence 2.
		FirmwareCommand[] commands = obj.commands;
		// the last command must carry the last sequence number
		if (commands.length != 0 && commands[commands.length - 1].commandSequence == obj.commands.length - 1) {
			final MLFirmwareUpdateStatus status = callback.status;
			status.state = MLFirmwareUpdateState.Applying;
			status.percentComplete = 0;
			callback.product.delegate.firmwareUpdateStatusUpdate(callback.product, status);
			// The writes run off the calling thread, on the same status object that
			// FirmwareManager keeps updating.
			AsyncJob.doInBackground(() -> callback.applyUpdate(obj, status));
			return null;
		}
		// A failed check clears the in-update flag and reports a plain Exception rather than a
		// FirmwareUpdateException.
		callback.status.error = new Exception("Update data failed validation");
		callback.status.state = MLFirmwareUpdateState.Error;
		callback.product.getManager().inFirmwareUpdate = false;
		callback.product.delegate.firmwareUpdateStatusUpdate(callback.product, callback.status);
		return null;
	}

	private static Object forwardResult(Object[] args) {
		UpdateDataCallback callback = (UpdateDataCallback) args[0];
		UpdateCommandResponse updateCommandResponse = (UpdateCommandResponse) args[1];
		Exception e = (Exception) args[2];
		dispatch(new Object[]{callback, updateCommandResponse, e}, -261710300, 261710300, System.identityHashCode(callback));
		return null;
	}
}
