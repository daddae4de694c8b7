/*
 * Builds a scanned-device description from an Android scan record. The constructor splits the raw
 * record into typed fields with AdvertisementData, takes the 128-bit service UUID, then reads
 * company, SKU, device id, firmware version and an optional key index from the
 * manufacturer-specific payload. The remaining fields hold connection and session state that other
 * code sets after construction. A private decoder produces string constants that the constructor
 * and isValidProduct compare against service UUID text. The decoder relies on static keys that the
 * static initializer sets through initKeys.
 */
package com.evvelix.mlbluetoothsdk.bluetoothscanner.internal;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.ScanRecord;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.evvelix.mlbluetoothsdk.commands.Protocol.CipherState;
import com.evvelix.mlbluetoothsdk.database.entities.AuditEntry;
import com.evvelix.mlbluetoothsdk.models.audittrail.TamperSensorCleared;
import com.evvelix.mlbluetoothsdk.online.models.DeviceAuditTrail;
import com.evvelix.mlbluetoothsdk.producttools.MLProductBase;
import com.evvelix.mlbluetoothsdk.utility.internal.LittleEndian;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

public class ClientDevice {
    public final UUID serviceUUID;
    public boolean isFWBootMode = false;
    public int firmwareVersion;
    public int sku;
    public int companyId;
    public long deviceId;
    public Nonce nonce;
    public boolean hasSession;
    public boolean isUnlocking;
    public boolean isConnecting;
    public boolean isConnected;
    public BluetoothDevice bluetoothDevice;
    public BluetoothGatt gatt;
    public UUID gattServiceUUID;
    public BluetoothGattCharacteristic characteristic;
    /**
     * Stays null when the manufacturer payload has exactly 16 bytes and is set from byte 16 when
     * it is longer.
     */
    public Integer keyIndex;
    // Counters stepped on every call; some steps end in a deliberate division by zero.
    private static int stateIndex;
    private static int lastState;
    // Keys mixed into every decoded string constant.
    private static long keyLong;
    private static int keyInt;
    private static char keyChar;
    // Counters stepped by the string decoder.
    private static int counterA;
    private static int counterB;
    static {
        counterA = 0;
        counterB = 1;
        stateIndex = 1;
        initKeys();
        SystemClock.currentThreadTimeMillis();
        SystemClock.elapsedRealtime();
        TextUtils.indexOf("", "");
        MotionEvent.axisFromString("");
        int next = lastState + 21;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            int guard = 79 / 0;
        }
    }

    public ClientDevice(BluetoothDevice device, ScanRecord record) {
        AdvertisementData advertisementData = new AdvertisementData(record.getBytes());
        Map<AdvertisementType, AdvertisementRecord> records = advertisementData.getRecords();
        // This is assigned before the manufacturer-data check because the field is final and must
        // be set on every path out of the constructor.
        serviceUUID = parseServiceUuid(records.get(AdvertisementType.UUID128));
        if (records.get(AdvertisementType.MANUFACTURER_SPECIFIC_DATA) == null) {
            return;
        }
        byte[] data;
        try {
            AdvertisementRecord advertisementRecord = records.get(AdvertisementType.MANUFACTURER_SPECIFIC_DATA);
            data = advertisementRecord.getData();
            // Payloads shorter than 16 bytes leave bluetoothDevice null and every numeric id at
            // zero.
            if (data.length < 16) {
                return;
            }
            bluetoothDevice = device;
            // Payload layout: bytes 0–1 are the company id, 2–5 the SKU, 6–11 the six-byte device
            // id and 12–15 the firmware version.
            companyId = LittleEndian.getInt(Arrays.copyOfRange(data, 0, 2));
            sku = LittleEndian.getInt(Arrays.copyOfRange(data, 2, 6));
            deviceId = LittleEndian.getLong(Arrays.copyOfRange(data, 6, 12));
        } catch (Exception ignored) {
            return;
        }

        // This read is outside the try block because the length check above already guarantees
        // bytes 12–15 exist.
        firmwareVersion = ByteBuffer.wrap(Arrays.copyOfRange(data, 12, 16)).order(ByteOrder.LITTLE_ENDIAN).getInt();
        if (data.length >= 17) {
            // The byte-to-int cast keeps the sign, so a payload byte of 0xFF becomes -1.
            keyIndex = (int) data[16];
        }
        else {
            keyIndex = null;
        }
        Object[] objects = new Object[1];
        String keys = "\0\0\0\0";
        // The decoded constant is compared with the service UUID's string form, and a match marks
        // the device as running in firmware boot mode.
        decryptString("", ViewConfiguration.getKeyRepeatTimeout() >> 16,
                keys, "", (char) (ViewConfiguration.getKeyRepeatDelay() >> 16), objects);
        String api = ((String) objects[0]).intern();
        isFWBootMode = api.equals(serviceUUID.toString());
    }

    private static String padDeviceId(String reverse) {
        lastState = (stateIndex + 13) % 128;
        StringBuilder builder;
        // An id string of six or more characters is returned unchanged.
        if (reverse.length() > 5) {
            return reverse;
        } else {

            builder = new StringBuilder(reverse);

            while (builder.length() < 6) {
                lastState = (stateIndex + 63) % 128;
                builder.insert(0, "");
            }
            reverse = builder.toString();
            lastState = (stateIndex + 3) % 128;
            return reverse;
        }
    }

    // Decodes an obfuscated string constant and stores it in results[0].
    private static void decryptString(String eventType, int pos, String text, String keys, char displayStatus, Object[] results) {
        char[] covertText = (char[]) (keys != null ? keys.toCharArray() : keys);
        char[] covertKeys = (char[]) (text != null ? text.toCharArray() : text);
        char[] eventTypeChars = (char[]) (eventType != null ? eventType.toCharArray() : eventType);
        CipherState state = new CipherState();
        char[] ikeyArr = new char[eventTypeChars.length];
        char[] eventTypeArr = new char[covertKeys.length];
        System.arraycopy(eventTypeChars, 0, ikeyArr, 0, eventTypeChars.length);
        System.arraycopy(covertKeys, 0, eventTypeArr, 0, covertKeys.length);

        // The displayStatus value is folded into the first key character, and pos is added to the
        // third character of the text array.
        ikeyArr[0] = (char) (ikeyArr[0] ^ displayStatus);
        char shifted = eventTypeArr[2];
        char offset = (char) pos;

        eventTypeArr[2] = (char) (shifted + offset);

        char[] eventCode = new char[covertText.length];

        long KEY_MASK = 0x8b23374bee196fdaL;
        int KEY = 32718;
        state.index = 0;
        counterB = (counterA + 77) % 128;
        // Each pass lets the helper classes pick a source and a target slot from the state. It
        // mixes the current key character into the state, writes the mixed value back into both
        // arrays, and XORs the result with one input character and the static keys to give one
        // output character.
        while (state.index < eventCode.length) {
            counterA = (counterB + 31) % 128;
            int sourceIndex = DeviceAuditTrail.sourceKeyIndex(state);
            int targetIndex = AuditEntry.targetKeyIndex(state);
            MLProductBase.mixInto(state, ikeyArr[state.index % 4] * KEY, eventTypeArr[sourceIndex]);
            eventTypeArr[targetIndex] = TamperSensorCleared.mix(ikeyArr[targetIndex] * KEY, eventTypeArr[sourceIndex]);
            char mixed = ikeyArr[targetIndex] = state.result;
            int position = state.index;
            // Only the low 16 bits survive the char cast, so the long and int key terms affect
            // just their lowest two bytes.
            eventCode[position] = (char) (int) (mixed ^ covertText[position] ^ (keyLong ^ KEY_MASK)
                    ^ (int) (keyInt ^ KEY_MASK) ^ (char) (int) (keyChar ^ KEY_MASK));
            state.index = position + 1;
        }

        results[0] = new String(eventCode);
    }

    /**
     * This must run before any decryptString call. The static initializer calls it first so that
     * the constructor and isValidProduct see the keys.
     */
    public static void initKeys() {
        keyLong = -8420826078995976230L;
        keyInt = -300322854;
        keyChar = '\u4155';
    }
    /**
     * Extract service UUID from advertisement data records.
     */
    private static UUID parseServiceUuid(AdvertisementRecord advertisementRecord) {
        UUID result = UUID.fromString("");
        if (advertisementRecord != null) {
            lastState = (stateIndex + 95) % 128;

            byte[] serviceUuidBytes = advertisementRecord.getData();

            if (serviceUuidBytes.length > 0) {
                ByteBuffer buffer = ByteBuffer.wrap(serviceUuidBytes, 0, 16).order(
                        ByteOrder.LITTLE_ENDIAN);

                long mostSignificant = buffer.getLong();
                long leastSignificant = buffer.getLong();
                result = new UUID(leastSignificant, mostSignificant);
            }
        }

        int next = stateIndex + 41;
        lastState = next % 128;
        if (next % 2 != 0) {
            int guard = 1 / 0;
        }
        return result;
    }

    /**
     * Returns true when the given string equals either of two decoded constants. The second
     * constant is decoded only if the first one does not match.
     */
    public static boolean isValidProduct(String serviceUuidString) {
        lastState = (stateIndex + 77) % 128;
        Object[] objects = new Object[1];
        decryptString("", MotionEvent.axisFromString("") + 1,
                "\0\0\0\0",
                "",
                (char) (ViewConfiguration.getJumpTapTimeout() >> 16), objects);
        if (!((String) objects[0]).intern().equals(serviceUuidString)) {
            Object[] objects2 = new Object[1];
            decryptString("", TextUtils.indexOf("", ""),
                    "\0\0\0\0",
                    "", (char) ExpandableListView.getPackedPositionGroup(0L), objects2);
            String string = ((String) objects2[0]).intern();
            if (!string.equals(serviceUuidString)) {
                return false;
            }
        }
        int next = lastState + 29;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            int guard = 63 / 0;
        }
        return true;
    }

    /**
     * Formats the id in base 36 and then uppercases it. For example, 1295 becomes "zz" and then
     * "ZZ", and 60466176 becomes "100000", which has six characters and so passes through the
     * padding step unchanged.
     */
    public String getDeviceIdString() {
        lastState = (stateIndex + 97) % 128;
        String padded = padDeviceId(Long.toString(deviceId, 36)).toUpperCase();
        lastState = (stateIndex + 59) % 128;
        return padded;
    }

    /**
     * Devices are matched on deviceId alone, so two records with different UUIDs or firmware still
     * compare equal. The client argument must not be null.
     */
    public boolean isEqualTo(ClientDevice client) {
        int stateIndex = ClientDevice.stateIndex;
        int advertisementData = stateIndex + 91;
        lastState = advertisementData % 128;

        boolean isEqual = false;
        if (deviceId == client.deviceId) {
            stateIndex += 17;
            lastState = stateIndex % 128;
            isEqual = true;
        }
        return isEqual;
    }
}
