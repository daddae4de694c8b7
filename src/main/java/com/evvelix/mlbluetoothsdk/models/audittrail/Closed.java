/*
 * Payload-free entry; the inherited parse returns it unchanged.
 */
package com.evvelix.mlbluetoothsdk.models.audittrail;

public class Closed extends MLAuditTrailEntry implements IAuditTrailEntry {}
