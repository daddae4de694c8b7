package com.evvelix.mlbluetoothsdk.commands.Protocol;

public class EntryFinder {

    // Counters updated on every call; they do not affect the result
    private static int token;
    private static int state = 1;

    /**
     * Helper method which finds the index of a string within an array
     *
     * @param array String array to find the string within
     * @param str   String to find within the array
     * @return Index of the string within the array. -1 is returned if the string is not found
     */
    public static int findEntry(String[] array, String str) {
        int startToken = token;
        int startNext = (startToken ^ 0x2d) + ((startToken & 0x2d) << 1);
        state = startNext % 128;
        int startParity = startNext % 2;

        int i = 0;
        while (i < array.length) {
            int loopToken = token;
            int doubled = (loopToken ^ 0x43 | loopToken & 0x43) << 1;
            int negated = -(~loopToken & 0x43 | loopToken & ~0x43);
            int loopNext = (doubled ^ negated) + ((negated & doubled) << 1);
            state = loopNext % 128;
            int loopParity = loopNext % 2;

            if (str.equals(array[i])) {
                int matchToken = token;
                int matchNext = (matchToken & 0x3c) + (matchToken | 0x3c) - 1;
                state = matchNext % 128;
                int matchParity = matchNext % 2;
                System.currentTimeMillis();
                System.currentTimeMillis();
                return i;
            }

            // advance to the next index
            int low = i & 1;
            int rest = (i | 1) & ~low;
            int carry = low << 1;
            i = (rest | carry) + (rest & carry);

            int stepNext = token + 85;
            state = stepNext % 128;
            int stepParity = stepNext % 2;
        }

        int endState = state;
        int endNext = ((endState | 0x50) << 1) - (endState ^ 0x50) - 1;
        token = endNext % 128;
        int endParity = endNext % 2;
        return -1;
    }
}
