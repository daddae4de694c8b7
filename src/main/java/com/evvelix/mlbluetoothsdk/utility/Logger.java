package com.evvelix.mlbluetoothsdk.utility;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A cached Logger instance for Android Debug logging.
 * This function will replace standard Log function to a new API instead. for example
 * {@code Log.w(TAG, "this is error log"); }
 * will be {@code Logger.error("this is error log"). }
 * <p>
 *
 * Meanwhile the caching feature will be added as well. Messages whose
 * level is at most the memory level are kept in memory, newest first,
 * up to a maximum number of characters, and can be read with {@code dump}.
 * */
public class Logger {
    /**
     * Levels rise with verbosity: SILENT 0, EXCEPTION 1, WARN 2, DEBUG 3. A message is cached only
     * when its level is at most the memory level. These fields are not final, so reassigning them
     * changes every comparison.
     */
    public static int EXCEPTION = 1;
    public static int WARN = 2;
    public static int DEBUG = 3;
    public static int SILENT = 0;

    /**
     * The single instance that has been created.
     */
    private static Logger instance;

    /**
     * The log level; warnings are printed to logcat only when
     * this level is at least {@code WARN}, stack traces only when
     * it is at least {@code EXCEPTION}.
     */
    private int logLevel;

    /**
     * The maximum level that a logger should be stored
     * in the memory for a later using.
     */
    private int maxLevel;

    /**
     * The max length of the buffer.
     */
    private int maxLength;

    /**
     * Buffer that stores the recent {@code maxLength} characters of logs, newest first.
     */
    private StringBuffer buffer;

    private Logger() {
        super();
        // Both levels start SILENT and the buffer stays null, so nothing is cached until a
        // getInstance call sets a memory level.
        maxLevel = logLevel = SILENT;
        // max 20000 Characters
        maxLength = 20000;
    }

    /**
     * The singleton runtime logger getter, the hold of
     * the internal logger will be created at the time.
     *
     * @param loggerLevel level that should be logged in logcat
     *
     * @param memoryLevel level that should be cached in memory
     *
     * @param cacheLength the maximum number of chars we want to
     *                    cache in the memory.
     * @return the logger instance.
     */
    public static synchronized Logger getInstance(int loggerLevel,int memoryLevel, int cacheLength) {
        if (instance == null) {
            instance = new Logger();
        }
        Logger result = instance;
        result.logLevel = loggerLevel;
        result.maxLevel = memoryLevel;
        // Any non-silent memory level replaces the buffer with an empty one, discarding earlier
        // cached text. With SILENT, the old buffer and length are kept, but write ignores them.
        if (memoryLevel != SILENT) {
            result.maxLength = cacheLength;
            result.buffer = new StringBuffer();
        }

        return result;
    }


    /**
     * Static log method caches the message at {@code DEBUG} level;
     * it does not print to logcat.
     *
     * @param TAG The tag for the log
     * @param message Text to cache
     */
    public static void log(String TAG, String message) {
        // Never prints to logcat, and the tag is unused. The message is cached only when the
        // memory level is DEBUG.
        write("\n" + message, DEBUG);
    }

    /**
     * Static warn method is the shortcut for {@code Log.w}.
     *
     * @param TAG The tag for the log
     * @param message text to display in logcat
     */
    public static void warn (String TAG, String message) {
        if (getLogLevel() >= WARN) {
            Log.w(TAG,message);
        }
        write("\n" + message, WARN);
    }

    /**
     * Static error method is the shortcut for {@code Log.w}.
     *
     * @param TAG The tag for the log
     * @param message text to display in logcat
     */
    public static void error(String TAG, String message) {
        // Prints even when the log level is SILENT. It caches at WARN, so a memory level of WARN
        // or DEBUG is needed to keep it.
        Log.w(TAG, message);
        write("\n" + message, WARN);
    }

    /**
     * Get the current log level.
     *
     * @return the log level.
     *
     */
    public static synchronized int getLogLevel() {
        // Creates the instance if needed, so a first warn call leaves a SILENT logger in place.
        if (instance == null) {
            instance = new Logger();
        }

        return instance.logLevel;
    }

    /**
     * Static log method is the shortcut of {@code log} with the default tag MLBluetooth.
     *
     * @param message Text to cache.
     */
    public static void log(String message) {
        log("MLBluetooth", message);
    }


    /**
     * Static warn method is the shortcut for {@code warn} with the default tag MLBluetooth.
     *
     * @param message text to display in logcat
     */
    public static void warn(String message) {
        if (getLogLevel() >= WARN) {
            Log.w("MLBluetooth", message);
        }
        write("\n" + message, WARN);
    }

    /**
     * Static error method is the shortcut for {@code error} with the default tag MLBluetooth.
     *
     * @param message text to display in logcat
     */
    public static void error(String message) {
        Log.w("MLBluetooth", message);
        // Prints regardless of log level. It caches at EXCEPTION, so any non-silent memory level
        // keeps it.
        write("\n" + message, EXCEPTION);
    }

    /**
     * The singleton runtime logger getter, the
     * hold of the internal logger will be created
     * at this time.
     *
     * @param loggerLevel log level input.
     *
     * @return the logger instance.
     */
    public static synchronized Logger getInstance(int loggerLevel) {
        if (instance == null) {
            instance = new Logger();
        }

        Logger result = instance;
        // Only the logcat level changes; the memory level, buffer and length are left as they
        // were.
        result.logLevel = loggerLevel;
        return result;
    }


    /**
     * Write log to the front of the buffer and cut the
     * buffer back to maxLength once it exceeds it.
     *
     * @param message the log message.
     */
    private static void write(String message, int level) {
        if (instance != null && instance.buffer != null && level <= instance.maxLevel && instance.maxLevel != SILENT) {
            // The newest message goes to the front, so trimming drops the oldest tail. With
            // maxLength 10, "\nxyz" before "abcdefgh" gives 12 chars, cut to "\nxyzabcdef". A
            // single message longer than maxLength is cut too. A negative maxLength makes
            // setLength throw.
            instance.buffer.insert(0, message);
            int size = instance.buffer.length();
            if (size > instance.maxLength) {
                instance.buffer.setLength(instance.maxLength);
            }
        }
    }

    // ============================= Dump ==============================
    /**
     * Dump function dumps the current cached log for the upper
     * layer.
     *
     * @return the cached log.
     */
    public static String dump() {
        if (instance != null && instance.buffer != null) {
            return instance.buffer.toString();
        }
        // Returned when no getInstance call ever set a non-silent memory level.
        return "There is no caching logger instance. ";
    }

    // ================= Shortcuts for Exceptions ======================
    public static void debugException(Exception ex) {
        // The stack trace goes to standard error only when the log level is EXCEPTION or above.
        if (getLogLevel() >= EXCEPTION) {
            try {
                ex.printStackTrace();
            } catch (NullPointerException exc) {
                exc.printStackTrace();
            }
        }
        // The trace text is built only when caching might keep it. write then applies its own
        // level check against WARN.
        if (instance != null && instance.maxLevel >= EXCEPTION) {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            ex.printStackTrace(printWriter);
            printWriter.flush();
            write("\n" + writer, WARN);
        }
    }
}
