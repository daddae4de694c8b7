package com.evvelix.mlbluetoothsdk.validation;

import com.evvelix.mlbluetoothsdk.enums.ProductType;

/**
 * Which factory reset flow a product takes: FactoryResetManager for deadbolts,
 * LegacyFactoryResetManager for every other product.
 */
public enum LockResetType {
    deadbolt,
    legacy;

    /**
     * Returns null for a null product type.
     */
    public static LockResetType forProductType(ProductType productType) {
        if (productType == null) {
            return null;
        }
        return productType == ProductType.deadbolt ? deadbolt : legacy;
    }
}
