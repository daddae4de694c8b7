/*
 * Decodes a time-write audit record into a user id and a new time. The user id comes from bytes
 * 4–7 and the time from bytes 8–11 as signed seconds, both read little-endian.
 */
package com.evvelix.mlbluetoothsdk.models.audittrail;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;

public class TimeWritten extends MLAuditTrailEntry implements IAuditTrailEntry {
    @Override
    public TimeWritten parse(BasicEntry entry) {
        try {
            setUserId(ByteBuffer.wrap(entry.data).order(ByteOrder.LITTLE_ENDIAN).getInt(4));
            // Widening to long before multiplying by 1000 keeps large second counts from
            // overflowing int. For example, bytes 10 00 00 00 give 16 s, which becomes 16000 ms.
            setNewTime(new Date(((long) ByteBuffer.wrap(entry.data).order(ByteOrder.LITTLE_ENDIAN).getInt(8)) * 1000));
        } catch (Exception e) {
            Exception exc = e;
            exc.printStackTrace();
        }
        return this;
    }
}
