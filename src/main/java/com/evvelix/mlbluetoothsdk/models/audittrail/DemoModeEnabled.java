/*
 * Entry without its own data; it keeps the base no-op parse.
 */
package com.evvelix.mlbluetoothsdk.models.audittrail;

public class DemoModeEnabled extends MLAuditTrailEntry implements IAuditTrailEntry {}
