package com.evvelix.mlbluetoothsdk.models.audittrail;

import com.evvelix.mlbluetoothsdk.enums.AuditTrailEntryType;

/**
 * One raw audit trail entry as read from the lock: its index, type, data length and data.
 */
public class BasicEntry {
    public int auditIndex;
    public AuditTrailEntryType eventType;
    public int dataLength;
    public byte[] data;
}
