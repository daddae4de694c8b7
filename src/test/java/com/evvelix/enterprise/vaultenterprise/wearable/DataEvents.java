package com.evvelix.enterprise.vaultenterprise.wearable;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Iterator;

/**
 * The events of one delivery, as the Play services host hands them to the app. The buffer's rows
 * (a DataHolder, whose optimised bytecode this JVM's verifier refuses) are not made: the instance
 * is allocated without its constructors and gives the events itself.
 */
public final class DataEvents extends DataEventBuffer {
    private DataEvent[] events;

    private DataEvents() {
        super(null);
    }

    public static DataEvents of(DataEvent... events) {
        try {
            Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            Object unsafe = unsafeField.get(null);
            DataEvents buffer = (DataEvents) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, DataEvents.class);
            buffer.events = events;
            return buffer;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Iterator<DataEvent> iterator() {
        return Arrays.asList(events).iterator();
    }

    @Override
    public int getCount() {
        return events.length;
    }
}
