/*
 * Audit-trail entry kind with no members; fields and parsing come from its base class.
 */
package com.evvelix.mlbluetoothsdk.models.audittrail;

public class TimeStopped extends MLAuditTrailEntry implements IAuditTrailEntry {
}
