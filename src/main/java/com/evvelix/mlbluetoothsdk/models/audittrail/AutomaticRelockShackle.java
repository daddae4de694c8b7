/*
 * Payload-free entry; only the common fields set by the factory apply.
 */
package com.evvelix.mlbluetoothsdk.models.audittrail;

public class AutomaticRelockShackle extends MLAuditTrailEntry implements IAuditTrailEntry {}
