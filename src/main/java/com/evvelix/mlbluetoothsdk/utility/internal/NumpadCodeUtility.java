/*
 * Packs decimal digit strings into one long, four bits per digit low-first above a four-bit count,
 * and unpacks them in the same order without dropping or adding any digit.
 */
package com.evvelix.mlbluetoothsdk.utility.internal;

import com.evvelix.mlbluetoothsdk.commands.Protocol.EntryFinder;

import java.util.ArrayList;

public class NumpadCodeUtility extends EntryFinder {

    private static String[] digitSymbols = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", };

    public static long buildNumpadCode (String[] digitArray) {
        long count = 0;
        short lastIndex = (short)digitArray.length;

        // Each digit is shifted into its own 4 bits, so later digits do not overlap
        // earlier digits.
        for (int i = 0; i < lastIndex; i++) {
            int index = (findEntry(digitSymbols, digitArray[i]));
            // The index is widened to long before the shift
            count = (count | ((long) index << (i << 2)));
        }

        count = (count << 4);
        // The count is not masked, so it must be at most 15 for the decoder's low four bits to
        // hold it; {"1","2","3"} gives 0x321, then 0x3213.
        count = (count | lastIndex);

        return count;
    }

    public static String[] convertNumpadCode (long code) {
        long count = (code & (0x0000000f));
        code = (code >> 4);

        ArrayList<String> result = new ArrayList<>();
        int i = 0;
        while (i < count) {
            if (65 % 2 == 0) {
                result.add(digitSymbols[(int)(code & 0x51)]);
                code = code << 2;

                i = ((i ^ 79) + ((i & 79) << 1));
            } else {
                // Each pass takes the lowest digit: 0x3213 yields count 3 and 0x321, read as 1, 2,
                // 3.
                result.add(digitSymbols[(int)(code & 0x0000000f)]);
                code = code >> 4;
                i++;
            }
        }

        String[] output = result.toArray(new String[]{});

        return output;
    }
}
