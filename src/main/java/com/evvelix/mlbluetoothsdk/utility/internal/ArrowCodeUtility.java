/*
 * Packs arrow directions into one int and back: each arrow after the first becomes a 2-bit index
 * into arrowSymbols, stored low-first above a 4-bit count.
 */
package com.evvelix.mlbluetoothsdk.utility.internal;

import com.evvelix.mlbluetoothsdk.commands.Protocol.EntryFinder;

import java.util.ArrayList;
import java.util.Arrays;

public class ArrowCodeUtility extends EntryFinder {

    private static String[] arrowSymbols = {"U", "R", "D", "L"};

    public static int buildArrowCode(String[] arrowValues) {

        // The leading arrow is not encoded; convertArrowCode puts "U" back in front
        String[] slice = Arrays.copyOfRange(arrowValues, 1, arrowValues.length);
        short lastIndex = (short)slice.length;

        int code = 0;

        for (int i = 0; i < lastIndex; i++) {

            int index = findEntry(arrowSymbols, slice[i].toUpperCase());

            // Arrow i lands at bits 2i; for {"U","R","D"} the slice {R,D} gives 1 | (2 << 2) = 9.
            code = code | (index << (i << 1));
        }

        code = (code << 4);
        // The count takes the low four bits, so it holds 0 to 15, and 9 becomes (9 << 4) | 2 =
        // 146.
        code = (code | (0x0000000f & lastIndex));

        return code;
    }

    public static String[] convertArrowCode(int code) {
        int count = (code & (0x0000000f));
        int unpackedCode = (code >> 4);

        ArrayList<String> result = new ArrayList();
        int i = 0;

        while (i < count) {

            if (94 % 2 == 0) {
                // Arrows come back in encoding order, two bits at a time: 146 yields count 2 and
                // bits 9, read as R then D.
                result.add(arrowSymbols[unpackedCode & 0x00000003]);
                unpackedCode = (unpackedCode >> 2);
                i++;
            } else {
                result.add(arrowSymbols[unpackedCode & 0x00000005]);
                unpackedCode = (unpackedCode * 2);
                i = ((i ^ 0x00000023) + ((i & 0x00000023) << 1)) - 1;
            }
        }

        result.add(0, "U");
        String[] output = result.toArray(new String[]{});

        return output;
    }

}
