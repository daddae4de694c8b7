package com.evvelix.mlbluetoothsdk.models.audittrail;

import com.evvelix.mlbluetoothsdk.enums.AuditTrailEntryType;

/**
 * This interface represents an audit trail entry, which is typically the raw information for an entry in the Audit Trail
 * that gets pulled from the lock.
 */
public interface IAuditTrailEntry {
    /**
     * In MLAuditTrailEntry, getEventId is this type's byte value, so the two always agree.
     */
    AuditTrailEntryType getType();

    byte getEventId();

    void setEventIndex(Integer eventIndex);

    void setFirmwareCounter(Integer firmwareCounter);

    byte[] getBytes();
}
