/*
 * Decodes a temperature audit record: byte 4 maps to the event type, and byte 5 is read signed as
 * degrees Celsius, so 0xF6 gives -10.
 */
package com.evvelix.mlbluetoothsdk.models.audittrail;

import com.evvelix.mlbluetoothsdk.enums.MLTemperatureEventType;

public class TemperatureStatus extends MLAuditTrailEntry {
    @Override
    public TemperatureStatus parse(BasicEntry entry) {
        try {
            setTemperatureEventType(MLTemperatureEventType.of(entry.data[4]));
            setTemperatureDegreesCelcius((int) entry.data[5]);
        } catch (Exception e) {
            Exception exc = e;
            exc.printStackTrace();
        }
        return this;
    }
}
