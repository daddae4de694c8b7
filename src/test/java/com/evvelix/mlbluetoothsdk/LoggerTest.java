package com.evvelix.mlbluetoothsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evvelix.mlbluetoothsdk.utility.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The SDK's in-memory log, as the app sets it up (Logger.getInstance(SILENT, DEBUG, 1600)) and
 * reads it for a problem report (Logger.dump()).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoggerTest {

    @Test
    public void dumpHoldsTheNewestMessagesFirst() {
        Logger.getInstance(Logger.SILENT, Logger.DEBUG, 1600);
        Logger.log("first");
        Logger.error("Tag", "second");
        assertEquals("\nsecond\nfirst", Logger.dump());

        Logger.debugException(new IllegalStateException("third"));
        String dump = Logger.dump();
        assertTrue(dump.startsWith("\njava.lang.IllegalStateException: third"));
        assertTrue(dump.length() <= 1600);
    }

    @Test
    public void dumpKeepsOnlyMessagesUpToTheMemoryLevelAndTheCacheLength() {
        Logger.getInstance(Logger.SILENT, Logger.WARN, 10);
        Logger.log("debug only");
        Logger.warn("abcdefgh");
        Logger.warn("xyz");
        assertEquals("\nxyz\nabcde", Logger.dump());
    }
}
