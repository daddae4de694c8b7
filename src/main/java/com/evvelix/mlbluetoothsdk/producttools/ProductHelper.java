/*
 * Maps a numeric product SKU to its ProductType, and returns null for any SKU that is not listed.
 * Each lookup also advances two static int fields, counter and state, which are shared by all
 * callers. Each branch adds a fixed positive offset to one of these fields and stores the sum
 * modulo 128 in the other, so both fields stay within 0 to 127.
 */
package com.evvelix.mlbluetoothsdk.producttools;

import com.evvelix.mlbluetoothsdk.enums.ProductType;

public class ProductHelper {
    /**
     * Starts at 1, while state starts at 0 by default.
     */
    private static int counter = 1;
    private static int state;

    /**
     * Several SKUs share one type, so 31630 and 49795 both give indoorPadlock. A value that
     * matches no case falls through to default.
     */
    public static ProductType productTypeFromSku(int sku) {
        int initialState = state;
        // The terms reduce to state + 15, so on the first call, with state still 0, counter
        // becomes 15.
        int step = ((initialState | 0xf) << 1) - ~-(initialState ^ 0xf) - 1;
        counter = step % 128;
        int stepParity = step % 2;
        switch (sku) {
            case 31630:
            case 33914:
            case 35001:
            case 37608:
            case 49017:
            case 49795:
                {
                    ProductType indoorPadlock = ProductType.indoorPadlock;
                    int current = counter;
                    // Twice (c | 0x67) minus (c ^ 0x67) equals counter + 103. Continuing the
                    // first-call example, counter 15 gives 118, which is stored in state.
                    int next = ((current | 0x67) << 1) - (current ^ 0x67);
                    state = next % 128;
                    if (next % 2 != 0) {
                        throw null;
                    }
                    return indoorPadlock;
                }
            case 33234:
            case 36713:
            case 36714:
            case 36763:
            case 37609:
            case 49018:
            case 49796:
                {
                    ProductType outdoorPadlock = ProductType.outdoorPadlock;
                    int current = counter;
                    int low = current & 0x73;
                    // Subtracting the complement adds it back, so this is (c & 0x73) + (c | 0x73),
                    // which is counter + 115.
                    int next = low - ~(current ^ 0x73 | low) - 1;
                    state = next % 128;
                    int parity = next % 2;
                    return outdoorPadlock;
                }
            case 42739:
            case 42741:
                {
                    ProductType portableLockBox = ProductType.portableLockBox;
                    int current = state;
                    int doubled = (current | 0x3b) << 1;
                    int negated = -(current ^ 0x3b);
                    // The result is doubled plus negated, which is state + 59, and it overwrites
                    // the counter value set on entry.
                    int next = ((doubled | negated) << 1) - (negated ^ doubled);
                    counter = next % 128;
                    if (next % 2 == 0) {
                        int trap = 32 / 0;
                    }
                    return portableLockBox;
                }
            case 42740:
            case 42742:
                {
                    ProductType wallMountLockBox = ProductType.wallMountLockBox;
                    // The offset is added directly here, with no bit tricks.
                    int next = state + 125;
                    counter = next % 128;
                    if (next % 2 == 0) {
                        throw null;
                    }
                    return wallMountLockBox;
                }
            case 60340:
                {
                    ProductType highSecurityPadlock = ProductType.highSecurityPadlock;
                    int current = state;
                    // Twice (s | 0x48) minus (s ^ 0x48) minus 1 is state + 71.
                    int next = ((current | 0x48) << 1) - (current ^ 0x48) - 1;
                    counter = next % 128;
                    int parity = next % 2;
                    return highSecurityPadlock;
                }
            case 60890:
            case 61387:
                {
                    ProductType relay = ProductType.relay;
                    int next = counter + 87;
                    state = next % 128;
                    if (next % 2 != 0) {
                        int trap = 80 / 0;
                    }
                    return relay;
                }
            case 67443:
                {
                    ProductType deadbolt = ProductType.deadbolt;
                    int current = counter;
                    // xor holds counter ^ 0x73 and doubled holds the carry bits, so next equals
                    // counter + 115, the same offset as the outdoorPadlock branch.
                    int xor = current & ~0x73 | ~current & 0x73;
                    int doubled = -(-((current & 0x73) << 1));
                    int next = (xor & doubled) + (doubled | xor);
                    state = next % 128;
                    if (next % 2 != 0) {
                        int trap = 45 / 0;
                    }
                    return deadbolt;
                }
            default:
                {
                    // This uses the state captured on entry rather than the counter written above,
                    // so next is initialState + 51.
                    int low = initialState & 0x33;
                    int next = low - ~(initialState ^ 0x33 | low) - 1;
                    counter = next % 128;
                    if (next % 2 == 0) {
                        int trap = 45 / 0;
                    }
                    // An unlisted SKU returns null rather than throwing, so callers need a null
                    // check.
                    return null;
                }
        }
    }
}
