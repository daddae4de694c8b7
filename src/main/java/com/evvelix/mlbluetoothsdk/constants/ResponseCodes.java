package com.evvelix.mlbluetoothsdk.constants;

import java.util.Locale;

/**
 * Text for the status byte a lock puts at the front of a reply (0 is success). The lock's own
 * names for its codes are not known here, so the text gives the code itself.
 */
public class ResponseCodes {
    public static String ErrorString(byte code) {
        return String.format(Locale.US, "Response code 0x%02X", code & 0xFF);
    }
}
