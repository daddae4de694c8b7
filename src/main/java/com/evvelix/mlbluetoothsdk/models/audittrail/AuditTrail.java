package com.evvelix.mlbluetoothsdk.models.audittrail;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries read from a lock's audit trail, starting at audit index firstIndex.
 */
public class AuditTrail {
    public int firstIndex;
    public List<MLAuditTrailEntry> entries = new ArrayList<>();

    /**
     * A copy with its own entry list; the entries themselves are shared.
     */
    public AuditTrail copy() {
        AuditTrail trail = new AuditTrail();
        trail.firstIndex = firstIndex;
        trail.entries = new ArrayList<>(entries);
        return trail;
    }
}
