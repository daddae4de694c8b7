/*
 * Payload-free entry; only the factory's common fields are set.
 */
package com.evvelix.mlbluetoothsdk.models.audittrail;

public class DemoModeDisabled extends MLAuditTrailEntry implements IAuditTrailEntry {}
