/* Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase (net.zetetic:android-database-sqlcipher):
 * its native library cannot load in the JVM host (Robolectric), so this keeps only the members the app
 * calls. loadLibs has nothing to load; getBytes encodes the passphrase as SQLCipher does (UTF-8).
 * Databases opened through the stand-in SupportFactory are plain, unencrypted SQLite files. */
package net.sqlcipher.database;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class SQLiteDatabase {
    private SQLiteDatabase() {
    }

    public static void loadLibs(Context context) {
    }

    public static byte[] getBytes(char[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(data));
        return Arrays.copyOf(buffer.array(), buffer.limit());
    }
}
