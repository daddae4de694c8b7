/*
 * Entry with no payload of its own; the inherited parse adds nothing.
 */
package com.evvelix.mlbluetoothsdk.models.audittrail;

public class AutomaticRelock extends MLAuditTrailEntry implements IAuditTrailEntry {}
