/*
 * Stores an optional ProductManager on a product and sends product setup through one static
 * dispatch. dispatchProduct packs a product and a firmware version, and dispatch routes them to
 * buildProduct. buildProduct returns null for a null product, writes the version onto a manager
 * that already exists, or creates a ProductManager and attaches it through attachManager, which
 * routes to updateManager to set product.manager. The static counters controlIndex and
 * controlState are shared by all instances and rewritten on almost every call, so their parity
 * checks depend on earlier calls.
 */
package com.evvelix.mlbluetoothsdk.producttools;

import com.evvelix.mlbluetoothsdk.MLProduct;

public class MLProductBase {

    /**
     * Null until buildProduct attaches a manager; buildProduct and hasManager branch on it.
     */
    public ProductManager manager;
    // Control-flow counters shared by the methods of this class
    private static int controlIndex = 0;
    private static int controlState = 1;

    /**
     * Expects params as {MLProduct, ProductManager}, sets the product's manager field and returns
     * the same product; dispatch reaches it when selector plus mask is not 1.
     */
    private static Object updateManager(Object[] params) {
        MLProduct product = (MLProduct) params[0];
        ProductManager manager = (ProductManager) params[1];
        int i = controlIndex;
        int i2 = i ^ 51;
        int i3 = ((i & 51) | i2) << 1;
        int i4 = -i2;
        // i5 works out to controlIndex + 51: i3 is twice (i | 51), i4 is -(i ^ 51), and this line
        // adds them, so i = 0 gives 102 - 51 = 51.
        int i5 = ((i3 | i4) << 1) - (i3 ^ i4);
        int i6 = i5 % 128;
        controlState = i6;
        int i7 = i5 % 2;
        product.manager = manager;
        int i8 = i6 & 107;
        // i9 reduces to i6 + 107, since the first term is i6 ^ 107 and the remainder adds twice i6
        // & 107.
        int i9 = ((i6 | 107) & ~i8) - ~-(-(i8 << 1)) - 1;
        controlIndex = i9 % 128;
        if (i9 % 2 != 0) {
            int i10 = 38 / 0;
        }
        return product;
    }

    /**
     * Returns the manager field as it stands; the arithmetic around it only moves controlState,
     * with i4 equal to controlIndex + 117.
     */
    public ProductManager getManager() {
        int i = controlIndex;
        int i2 = (i | 117) << 1;
        int i3 = -(i ^ 117);
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        controlState = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
        ProductManager productManager = this.manager;
        int i5 = i + 6;
        int i6 = ((i5 | (-1)) << 1) - (i5 ^ (-1));
        controlState = i6 % 128;
        if (i6 % 2 == 0) {
            int i7 = 44 / 0;
        }
        return productManager;
    }

    public static native void d(Object proxy, int adapterId, int specialValue);

    public static MLProduct dispatchProduct(final MLProduct product, final int firmwareVersion) {
        Object[] params = {product, firmwareVersion};
        // Selector and mask here sum to 1, so dispatch calls buildProduct; params[1] is boxed and
        // read back through Number.
        return (MLProduct) dispatch(params, 193065631, -193065631 + 1, firmwareVersion);
    }

    // Chooses between attaching a manager and building the product from the selector arguments
    public static Object dispatch(Object[] params, int selector, int mask, int seed) {
        // For any seed the expression reduces to selector + mask: the seed terms combine to
        // ~selector & mask, and the rest adds the bits set in only one of the two plus twice their
        // shared bits. A sum of 0 from attachManager reaches updateManager; a sum of 1 from
        // dispatchProduct reaches buildProduct.
        int i = ~(~selector | mask);
        int i2 = ~mask;
        return (~(selector | (i2 | ~seed)) | i) * 449
                + (i * -1347 + ((~(i2 | selector | seed) | i) * 449 + (mask * -448 + selector * 450)))
                != 1 ? updateManager(params) : buildProduct(params);
    }

    private static MLProduct attachManager(MLProduct self, ProductManager manager) {
        Object[] params = {self, manager};

        // The time value only feeds the seed, which cancels out of dispatch's test.
        return (MLProduct) dispatch(params, 2135434299, -2135434299, (int) System.currentTimeMillis());
    }

    /**
     * Handles three cases in order: a null product gives null, an existing manager receives
     * firmwareVersion and the product is returned, otherwise a new manager built from the product
     * is attached.
     */
    private static Object buildProduct(Object[] params) {
        MLProduct self = (MLProduct) params[0];
        int firmwareVersion = ((Number) params[1]).intValue();
        int i = controlIndex;
        int i2 = i & 1;
        int i3 = -(-(i ^ 1 | i2));
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        int i5 = i4 % 128;
        controlState = i5;
        int i6 = i4 % 2;
        if (self == null) {
            int i7 = i5 & 47;
            int i8 = i5 ^ 47 | i7;
            int i9 = ((i7 | i8) << 1) - (i7 ^ i8);
            int i10 = controlIndex = i9 % 128;
            int i11 = i9 % 2;
            int i12 = i10 + 41;
            controlState = i12 % 128;
            if (i12 % 2 == 0) {
                int i13 = 29 / 0;
            }
            return null;
        }

        if (self.manager != null) {
            // Only this branch writes firmwareVersion; a manager created further down gets no
            // version from this call.
            self.manager.firmwareVersion = firmwareVersion;
            int i12 = controlIndex;
            int i13 = i12 ^ 105;
            int i14 = (i12 & 105) << 1;
            int i15 = ((i13 | i14) << 1) - (i13 ^ i14);
            controlState = i15 % 128;
            if (i15 % 2 == 0) {
                int i16 = 94 / 0;
            }
            int i17 = ((i12 | 80) << 1) - (i12 ^ 80);
            int i18 = ~i17 + (i17 << 1);
            controlState = i18 % 128;
            if (i18 % 2 == 0) {
                throw null;
            }
            return self;
        }

        // Returns the same product with its new manager set, as passed back by updateManager.
        MLProduct manager = attachManager(self, new ProductManager(self));
        int i19 = controlState;
        int i20 = (i19 ^ 15) + ((i19 & 15) << 1);
        controlIndex = i20 % 128;
        int i21 = i20 % 2;
        return manager;
    }

    /**
     * Gives true exactly when manager is non-null; the counter updates in both branches do not
     * affect the result.
     */
    public Boolean hasManager() {
        int i = controlState;
        int i2 = i + 23;
        int i3 = i2 % 128;
        controlIndex = i3;
        int i4 = i2 % 2;
        Boolean bool = false;
        if (this.manager != null) {
            int i5 = i3 + 83;
            controlState = i5 % 128;
            int i6 = i5 % 2;
            int i7 = (i3 & 117) + (i3 | 117);
            controlState = i7 % 128;
            int i8 = i7 % 2;
            bool = true;
        } else {
            int i9 = i + 61;
            controlIndex = i9 % 128;
            int i10 = i9 % 2;
            bool = false;
        }
        Boolean bool2 = bool;
        int i11 = controlState;
        int i12 = i11 & 101;
        int i13 = ((i11 | 101) & (~i12)) + (i12 << 1);
        controlIndex = i13 % 128;
        int i14 = i13 % 2;
        return Boolean.valueOf(bool2.booleanValue());
    }

    static {
        // libcb18f7 is not part of this build and is not loaded; its natives stay unbound.
    }

    /**
     * The string decoders call native d under this name.
     */
    public static void mixInto(Object proxy, int adapterId, int specialValue) {
        // Forwards all three arguments unchanged to the native d.
        d(proxy, adapterId, specialValue);
    }
}
