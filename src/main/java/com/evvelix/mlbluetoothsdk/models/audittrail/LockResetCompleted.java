package com.evvelix.mlbluetoothsdk.models.audittrail;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class LockResetCompleted extends MLAuditTrailEntry implements IAuditTrailEntry {

    public static native void k(Object obj, Object obj2);

    static {
        // libcb18f7 is not part of this build and is not loaded; its natives stay unbound.
    }

    /**
     * The string decoders call native k under this name.
     */
    public static void advance(Object obj, Object obj2) {
        k(obj, obj2);
    }

    @Override
    public LockResetCompleted parse(BasicEntry entry) {
        ByteBuffer wrapBuffer = ByteBuffer.wrap(entry.data);

        try {
            // The user id is the little-endian int at bytes 4–7. With fewer than 8 bytes it stays
            // null, and the entry is still returned.
            setUserId(wrapBuffer.order(ByteOrder.LITTLE_ENDIAN).getInt(4));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }
}
