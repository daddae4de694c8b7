/*
 * Entry with no fields of its own; only the common timestamp applies.
 */
package com.evvelix.mlbluetoothsdk.models.audittrail;

public class ClosedShackle extends MLAuditTrailEntry implements IAuditTrailEntry {}
