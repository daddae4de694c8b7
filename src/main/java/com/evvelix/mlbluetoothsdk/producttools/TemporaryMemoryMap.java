/*
 * Turns a ProductType into a parsed MemoryMap by picking one of six JSON strings and handing it to
 * Gson. The strings are built once, in the static initializer. There, bluetoothDown first fills
 * the shared character table encodedChars and seedValue. Then decodeString is called six times,
 * each with its own key, start offset and length into that table, and the interned result is kept
 * in a static field. memoryMapFor only reads those fields, so every lookup after class loading
 * reuses the same strings and parses a fresh MemoryMap from them.
 */
package com.evvelix.mlbluetoothsdk.producttools;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.evvelix.mlbluetoothsdk.commands.Protocol.bluetoothFailedWithDisconnectCode;
import com.evvelix.mlbluetoothsdk.commands.Protocol.onLockStateChange;
import com.evvelix.mlbluetoothsdk.commands.memory.UnlockTimeout;
import com.evvelix.mlbluetoothsdk.database.entities.AuditEntry;
import com.evvelix.mlbluetoothsdk.enums.ProductType;
import com.evvelix.mlbluetoothsdk.validation.MemoryMap;

import java.nio.ByteBuffer;

public class TemporaryMemoryMap {

    /**
     * JSON texts for the product families, filled by the static initializer and read only by
     * memoryMapFor.
     */
    private static String keyDiscover;

    private static String keyBuild;
    private static String keyReady;
    private static String keyDown;
    private static String keyLockScanner;
    private static String keyScanFailed;

    private static int flagfactor = 1;
    private static long seedValue;
    private static int stateCounter;

    private static int connectOffset;
    private static int disconnectOffset;
    /**
     * Shared table that decodeString reads slices from; bluetoothDown sets it together with
     * seedValue.
     */
    private static char[] encodedChars;

    /**
     * Decodes length chars starting at encodedChars[offset] and puts the resulting String in
     * outputStore[0], so the caller reads it from a one-element array instead of a return value.
     */
    private static void decodeString(char key, int offset, int length, Object[] outputStore) {
        bluetoothFailedWithDisconnectCode state = new bluetoothFailedWithDisconnectCode();
        long[] buffer = new long[length];

        // state.BuildConfig serves as the loop index; the loop ends only once
        // UnlockTimeout.advance has moved it to length.
        state.BuildConfig = 0;

        // Decode each character from its position, the seed and the key
        while (state.BuildConfig < length) {
            stateCounter = (flagfactor + 23) % 128;

            // Each output value depends on the table char, its position within the slice,
            // seedValue and key, so the same slice decoded with a different key gives different
            // text.
            buffer[state.BuildConfig] = AuditEntry.decode(onLockStateChange.toLong(encodedChars[offset + state.BuildConfig]), state.BuildConfig, seedValue, key);
            UnlockTimeout.advance(state, state);
        }
// Rebuild and return string
        char[] resultBytes = new char[length];
        // Reset because the first loop left the index at length.
        state.BuildConfig = 0;

        while (state.BuildConfig < length) {

            // The cast keeps the low 16 bits of each decoded long as one char.
            resultBytes[state.BuildConfig] = (char) buffer[state.BuildConfig];
            UnlockTimeout.advance(state, state);
        }


        String returnString = new String(resultBytes);

        flagfactor = (stateCounter + 7) % 128;
        if (flagfactor % 2 == 0) {
            throw null;
        }
        outputStore[0] = returnString;
    }

    static {
        disconnectOffset = 1;
        // Must run before any decodeString call, since decoding reads encodedChars and seedValue.
        bluetoothDown();
        ViewConfiguration.getDoubleTapTimeout();
        TextUtils.getTrimmedLength("");
        View.getDefaultSize(0, 0);


        char lockScannerKey = (char) (TextUtils.indexOf("", "", 0, 0) + 35382);
        float minVolume = AudioTrack.getMinVolume();
        // AudioTrack.getMinVolume returns 0.0, so the sign term is 0 and the offset is 6 - 0 = 6.
        int lockScannerOffset = 6 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        // convertQuartSecToDecDegrees(0) is 0.0, giving a length of 699 - 0 = 699 chars.
        int lockScannerLength = 699 - (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1);
        Object[] lockScannerResult = new Object[1];
        decodeString(lockScannerKey, lockScannerOffset, lockScannerLength, lockScannerResult);
        // Interned so the stored text is the canonical String instance.
        keyLockScanner = ((String) lockScannerResult[0]).intern();


        char readyKey = (char) (45075 - View.MeasureSpec.getMode(0));
        int readyOffset = ExpandableListView.getPackedPositionChild(0L) + 706;
        int readyLength = 1408 - TextUtils.indexOf("", '0', 0);
        Object[] readyResult = new Object[1];
        decodeString(readyKey, readyOffset, readyLength, readyResult);
        keyReady = ((String) readyResult[0]).intern();

        char buildKey = (char) (51098 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
        long buildUptime = SystemClock.uptimeMillis();
        // uptimeMillis is positive once the device has booted, so the sign adds 1 and the slice
        // starts at 2114.
        int buildOffset = (buildUptime < 0L ? -1 : buildUptime == 0L ? 0 : 1) + 2113;
        int buildLength = 522 - TextUtils.indexOf("", '0', 0, 0);
        Object[] buildResult = new Object[1];
        decodeString(buildKey, buildOffset, buildLength, buildResult);
        keyBuild = ((String) buildResult[0]).intern();


        long downUptime = SystemClock.uptimeMillis();
        char downKey = (char) ((downUptime < 0L ? -1 : downUptime == 0L ? 0 : 1) - 1);
        int downOffset = 2637 - (ViewConfiguration.getPressedStateDuration() >> 16);
        int downLength = TextUtils.lastIndexOf("", '0', 0) + 1436;
        Object[] downResult = new Object[1];
        decodeString(downKey, downOffset, downLength, downResult);
        keyDown = ((String) downResult[0]).intern();


        char discoverKey = (char) KeyEvent.getDeadChar(0, 0);
        int discoverOffset = TextUtils.indexOf("", '0', 0, 0) + 4073;
        int discoverLength = 1365 - KeyEvent.keyCodeFromString("");
        Object[] discoverResult = new Object[1];
        decodeString(discoverKey, discoverOffset, discoverLength, discoverResult);
        keyDiscover = ((String) discoverResult[0]).intern();


        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        char scanFailedKey = (char) (7266 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int scanFailedOffset = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 5437;
        int scanFailedLength = 1435 - TextUtils.indexOf("", '0', 0);
        Object[] scanFailedResult = new Object[1];
        decodeString(scanFailedKey, scanFailedOffset, scanFailedLength, scanFailedResult);
        keyScanFailed = ((String) scanFailedResult[0]).intern();
        int i = 0;
        i = (connectOffset + 53) % 128;
        disconnectOffset = i;
        i = i % 2;
    }

    public static void bluetoothDown() {
        try {
            char[] masterStateCarrier = new char[6873];

            // Each char is built from two ISO-8859-1 bytes in ByteBuffer's default big-endian
            // order, and get copies masterStateCarrier.length chars into the table.
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(masterStateCarrier, 0, masterStateCarrier.length);
            encodedChars = masterStateCarrier;
            seedValue = 3493450543763298000L;
        } catch (Throwable e) {
            // Written as a throw so the compiler sees the block end here; rethrow itself throws
            // the original exception.
            throw rethrow(e);
        }
    }

    /**
     * For a type with no case below it returns null; otherwise each call parses a new MemoryMap,
     * so one caller's changes to it do not reach another.
     */
    public static MemoryMap memoryMapFor(ProductType productType) {

        if (productType == null) {
            int counter = connectOffset + 103;
            disconnectOffset = counter % 128;
            if (counter % 2 == 0) {
                int divideByZero = 26 / 0;
            }
            return null;
        }

        String jsonInputString;

        switch (productType) {
            // Both types share one JSON text and so get equal memory maps.
            case MAC81:
            case MAC321:
                jsonInputString = keyLockScanner;
                break;

            case LOC321:
                jsonInputString = keyReady;
                disconnectOffset = (connectOffset + 53) % 128;
                break;

            case RAC45:
                jsonInputString = keyDown;
                break;

            case RAC65:
                jsonInputString = keyBuild;
                break;

            case LOC55:
                jsonInputString = keyDiscover;
                connectOffset = (disconnectOffset + 17) % 128;
                break;

            case LOC62:
                jsonInputString = keyScanFailed;
                break;

            default:
                return null;
        }

        // Gson builds the MemoryMap from the JSON text; malformed text makes it throw
        // JsonSyntaxException.
        MemoryMap memoryMap = (MemoryMap) new com.google.gson.Gson().fromJson(jsonInputString, MemoryMap.class);
        // Set after parsing so the result carries the requested type whatever the JSON holds.
        memoryMap.productType = productType;
        return memoryMap;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
