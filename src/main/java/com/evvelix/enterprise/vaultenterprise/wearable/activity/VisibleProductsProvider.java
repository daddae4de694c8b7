package com.evvelix.enterprise.vaultenterprise.wearable.activity;

import com.evvelix.mlbluetoothsdk.MLProduct;

import java.util.ArrayList;
import java.util.Collection;

import s9.k_2;

public final class VisibleProductsProvider extends k_2 implements r9.a_2 {
    public VisibleProductsProvider(MainWearableActivity mainWearableActivity) {
        super(0);
        this.activity = mainWearableActivity;
    }

    @Override
    public final Object a() {
        Collection products = this.activity.getViewModel().products.values();
        ArrayList visibleProducts = new ArrayList();
        for (Object product : products) {
            if (((MLProduct) product).state().isVisible()) {
                visibleProducts.add(product);
            }
        }
        return visibleProducts;
    }

    public final MainWearableActivity activity;
}
