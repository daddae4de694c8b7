/*
 * Entry carrying no extra data; only the common fields apply.
 */
package com.evvelix.mlbluetoothsdk.models.audittrail;

public class Lockout extends MLAuditTrailEntry implements IAuditTrailEntry {}
