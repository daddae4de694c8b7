/*
 * Audit-trail entry kind with no members; all behaviour comes from its base class.
 */
package com.evvelix.mlbluetoothsdk.models.audittrail;

public class Opened extends MLAuditTrailEntry implements IAuditTrailEntry {
}
