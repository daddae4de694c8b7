package com.evvelix.mlbluetoothsdk.Interfaces;

import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.enums.MLBroadcastState;
import com.evvelix.mlbluetoothsdk.lockstate.LockState;
import com.evvelix.mlbluetoothsdk.models.MLFirmwareUpdateStatus;
import com.evvelix.mlbluetoothsdk.models.audittrail.MLAuditTrailEntry;

public interface IMLProductDelegate {
	/**
	 * <p>Called when a product has established a BLE connection to a peripheral device.</p>
	 *
	 * @param product MLProduct (MLLock/MLLockCode) that just connected.
	 */
	void didConnect(MLProduct product);

	/**
	 * <p>Called when a product attempts to connect to a peripheral device but fails.</p>
	 *
	 * @param product MLProduct (MLLock/MLLockCode) that just failed to connect.
	 * @param error   Exception containing information on the failed connection.
	 */
	void didFailToConnect(MLProduct product, Exception error);

	/**
	 * <p>Called when a particular product should be refreshed.</p>
	 *
	 * @param product MLProduct (MLLock/MLLockCode) that should update its data.
	 */
	void shouldUpdateProductData(MLProduct product);

	/**
	 * <p>Called when a lock stops communicating with the SDK.</p>
	 *
	 * @param product MLProduct (MLLock/MLLockCode) that just disconnected.
	 */
	void didDisconnect(MLProduct product);

	/**
	 * <p>Called with the status of a firmware update.</p>
	 *
	 * @param product MLProduct (MLLock/MLLockCode) being updated
	 * @param status  current firmware update status
	 */
	void firmwareUpdateStatusUpdate(MLProduct product, MLFirmwareUpdateStatus status);

	/**
	 * <p>Called when the lock has sent an event notification.</p>
	 *
	 * @param product MLProduct (MLLock/MLLockCode) that changed its lockState
	 * @param newState new lock's state
	 */
	void onLockStateChange(MLProduct product, LockState newState);

	/**
	 * @param product MLProduct (MLLock/MLLockCode) associated to the audit trail entries.
	 * @param entries Array of MLAuditTrailEntry read from the lock
	 */
	void didReadAuditEntries(MLProduct product, MLAuditTrailEntry[] entries);


	/**
	 * @param product MLProduct (MLLock/MLLockCode) associated to the audit trail entries.
	 * @param entries Array of MLAuditTrailEntry that were uploaded
	 */
	void didUploadAuditEntries(MLProduct product, MLAuditTrailEntry[] entries);

	/**
	 * <p>Called when a product's state made a transition during its connection.</p>
	 *
	 * @param product MLProduct (MLLock/MLLockCode) that just made a transition during the connection with the lock
	 * @param state   the new broadcast state
	 */
	void didChangeState(MLProduct product, MLBroadcastState state);
}
