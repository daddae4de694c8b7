/*
 * Turns Base64 text into a string by RSA-decrypting it with a private key that is assembled at
 * runtime from a static character table. decryptString decodes the Base64, hands the bytes to
 * decryptBytes, and then converts the plaintext using a charset name read from the table.
 * decryptBytes gets the cipher transformation from the table and the key from buildPrivateKey.
 * Every name and key part comes through decodeTableString, so loadTable must fill charTable and
 * tableKey before any of these run, which the static initializer does at class load. The flow and
 * decode counters are shared static fields that each method updates in turn.
 */
package com.evvelix.mlbluetoothsdk.commands.Protocol;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.evvelix.mlbluetoothsdk.commands.memory.UnlockTimeout;
import com.evvelix.mlbluetoothsdk.database.entities.AuditEntry;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;

import javax.crypto.Cipher;

public final class RsaStringDecoder {
    /** Rolling state of the table decoder. */
    private static int decodeState;

    /** Seed paired with {@link #decodeState}. */
    private static int decodeSeed = 1;

    /** Key mixed into every decoded table character. */
    private static long tableKey;

    /** Seed paired with {@link #flowState}. */
    private static int flowSeed;

    /** Encoded character table from which the cipher names and key parts are read. */
    private static char[] charTable;

    /** Rolling state of the public entry points. */
    private static int flowState;

    static {
        // The initializer loads the table before any method can run, because every table read
        // depends on charTable and tableKey.
        flowState = 1;
        loadTable();
        SystemClock.currentThreadTimeMillis();
        ViewConfiguration.getEdgeSlop();
        AudioTrack.getMaxVolume();
        android.os.Process.getGidForName("");
        KeyEvent.getDeadChar(0, 0);
        android.os.Process.getGidForName("");
        int step = flowSeed + 73;
        flowState = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * Decrypts a byte array with the embedded RSA private key.
     */
    private static byte[] decryptBytes(byte[] data) {
        // Any checked exception from the cipher lookup, the key build or decryption is rethrown
        // unchecked by sneakyThrow, so callers see the original exception type.
        try {
            int step = flowSeed + 111;
            flowState = step % 128;
            int parity = step % 2;
            char key = (char) (KeyEvent.getMaxKeyCode() >> 16);
            int offset = MotionEvent.axisFromString("") + 1;
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            // The ternary yields the sign of the timeout (-1, 0 or 1), so the length is 22, 21 or
            // 20; a positive timeout gives 20.
            int length = 21 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
            Object[] result = new Object[1];
            // The decoded string is the transformation name passed to Cipher.getInstance.
            decodeTableString(key, offset, length, result);
            Cipher cipher = Cipher.getInstance(((String) result[0]).intern());
            // Mode 2 is Cipher.DECRYPT_MODE, and the private key is rebuilt from the table on
            // every call.
            cipher.init(2, buildPrivateKey());
            int nextStep = flowSeed + 109;
            flowState = nextStep % 128;
            int branch = nextStep % 2;
            Class byteArrayClass = byte[].class;
            try {
                Object decrypted;
                if (branch == 0) {
                    Object[] args = new Object[1];
                    args[1] = data;
                    Class<?> cipherClass = Class.forName("javax.crypto.Cipher");
                    Class[] parameterTypes = new Class[0];
                    parameterTypes[0] = byteArrayClass;
                    decrypted = cipherClass.getMethod("doFinal", parameterTypes).invoke(cipher, args);
                } else {
                    Object[] args = {data};
                    decrypted = Class.forName("javax.crypto.Cipher").getMethod("doFinal", byteArrayClass).invoke(cipher, args);
                }
                return (byte[]) decrypted;
            } catch (Throwable e) {
                // Unwrap the reflective call's exception
                Throwable cause = e.getCause();
                // Method.invoke wraps the cipher's own failure, such as a BadPaddingException, in
                // an InvocationTargetException, so the cause is rethrown; when there is no cause,
                // the throwable itself is rethrown.
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Fills the character table and its key.
     */
    public static void loadTable() {
        try {
            // Each table char is formed from two consecutive ISO-8859-1 bytes, read big-endian
            // because that is ByteBuffer's default order.
            char[] table = new char[1261];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 1261);
            charTable = table;
            // The key is set together with the table, so every later decode uses the same pair.
            tableKey = -358556999375966357L;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Base64-decodes and RSA-decrypts the given text.
     */
    public static String decryptString(String data) {
        try {
            // Base64 decoding must come before decryption, because the cipher works on raw
            // ciphertext bytes.
            byte[] decrypted = decryptBytes(decodeBase64(data));
            char key = (char) TextUtils.getTrimmedLength("");
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            int offset = 21 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
            // Color.rgb(0, 0, 0) is opaque black, 0xFF000000 or -16777216, so the length is 4, and
            // the offset is 20 when the timeout is positive.
            int length = -16777212 - Color.rgb(0, 0, 0);
            Object[] result = new Object[1];
            decodeTableString(key, offset, length, result);
            String charsetName = ((String) result[0]).intern();
            // An unknown charset name throws UnsupportedEncodingException, which the catch below
            // passes on unchecked.
            String text = new String(decrypted, charsetName);
            int step = flowSeed + 67;
            flowState = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            return text;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Decodes {@code length} characters of the table starting at {@code offset}
     * and stores the resulting string in {@code out[0]}.
     */
    private static void decodeTableString(char key, int offset, int length, Object[] out) {
        // Decoding takes two passes: the first turns each table char at offset plus position into
        // a long through CharTransform.apply and AuditEntry.decodeChar, and the second narrows the
        // longs to chars; both loops end only because UnlockTimeout.advance moves cursor.index
        // forward.
        DecodeCursor cursor = new DecodeCursor();
        // A zero length yields an empty string, while offset plus length beyond the 1261-char
        // table throws ArrayIndexOutOfBoundsException.
        long[] decoded = new long[length];
        cursor.index = 0;
        int step = decodeSeed + 27;
        decodeState = step % 128;
        while (true) {
            int parity = step % 2;
            int index = cursor.index;
            if (index >= length) {
                break;
            }
            int innerStep = decodeState + 11;
            decodeSeed = innerStep % 128;
            int innerParity = innerStep % 2;
            // Each char is decoded with its position, tableKey and the caller's key, so the same
            // table chars give different text under different keys.
            decoded[index] = AuditEntry.decodeChar(CharTransform.apply(charTable[offset + index]), cursor.index, tableKey, key);
            UnlockTimeout.advance(cursor, cursor);
            step = decodeSeed + 35;
            decodeState = step % 128;
        }
        char[] chars = new char[length];
        // The cursor is reset so that the second pass starts again at position 0.
        cursor.index = 0;
        while (true) {
            int index = cursor.index;
            if (index >= length) {
                break;
            }
            // The narrowing cast keeps only the low 16 bits of each decoded value.
            chars[index] = (char) (int) decoded[index];
            UnlockTimeout.advance(cursor, cursor);
        }
        // The string is returned through the caller's one-element array.
        out[0] = new String(chars);
    }

    /**
     * Base64-decodes a string into a byte array.
     */
    private static byte[] decodeBase64(String s) {
        int step = flowState + 33;
        flowSeed = step % 128;
        int parity = step % 2;
        // Malformed input makes Base64.decode throw IllegalArgumentException, which reaches
        // decryptString's caller unchecked.
        byte[] decoded = Base64.decode(s, Base64.NO_PADDING);
        int nextStep = flowSeed + 25;
        flowState = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
        return decoded;
    }

    /**
     * Builds the RSA private key from the exponent and modulus stored in the table.
     */
    private static PrivateKey buildPrivateKey() {
        char exponentKey = (char) TextUtils.indexOf("", "", 0, 0);
        // With Color.rgb(0, 0, 0) equal to -16777216, the exponent digits start at 24; the length
        // is 617 when the minimum volume is 0.0.
        int exponentOffset = Color.rgb(0, 0, 0) + 16777240;
        float minVolume = AudioTrack.getMinVolume();
        int exponentLength = 617 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        Object[] exponentResult = new Object[1];
        decodeTableString(exponentKey, exponentOffset, exponentLength, exponentResult);
        String exponentDigits = ((String) exponentResult[0]).intern();
        // The digits are parsed as decimal, and any non-digit char throws NumberFormatException.
        BigInteger privateExponent = new BigInteger(exponentDigits);
        char modulusKey = (char) (TextUtils.indexOf("", "") + 38219);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        // The sign of the packed position moves the modulus offset to 640, 641 or 642; the modulus
        // is read from its own table range with a separate key.
        int modulusOffset = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 641;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int modulusLength = 618 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        Object[] modulusResult = new Object[1];
        decodeTableString(modulusKey, modulusOffset, modulusLength, modulusResult);
        String modulusDigits = ((String) modulusResult[0]).intern();
        BigInteger modulus = new BigInteger(modulusDigits);
        PrivateKey key;
        try {
            RSAPrivateKeySpec spec = new RSAPrivateKeySpec(modulus, privateExponent);
            try {
                long elapsedCpuTimeAgain = android.os.Process.getElapsedCpuTime();
                char algorithmKey = (char) ((elapsedCpuTimeAgain < 0L ? -1 : elapsedCpuTimeAgain == 0L ? 0 : 1) + 2728);
                int algorithmOffset = 1258 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                int algorithmLength = (ViewConfiguration.getScrollBarSize() >> 8) + 3;
                Object[] algorithmResult = new Object[1];
                decodeTableString(algorithmKey, algorithmOffset, algorithmLength, algorithmResult);
                // The KeyFactory algorithm name is decoded from a short table range that begins
                // near the table's end.
                key = KeyFactory.getInstance(((String) algorithmResult[0]).intern()).generatePrivate(spec);
            } catch (InvalidKeySpecException e) {
                // A bad key spec is turned into NoSuchAlgorithmException, so both failures end as
                // the IllegalStateException below.
                throw new NoSuchAlgorithmException();
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        int step = flowSeed + 67;
        flowState = step % 128;
        int parity = step % 2;
        return key;
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable leaves unwrapped, and the
        // RuntimeException return type lets callers write throw sneakyThrow(...) to satisfy
        // definite-return checks.
        throw (T) thrown;
    }
}
