/*
 * Entry carrying no extra data; it keeps the base no-op parse.
 */
package com.evvelix.mlbluetoothsdk.models.audittrail;

public class BluetoothWakeButtonPressed extends MLAuditTrailEntry implements IAuditTrailEntry {}
