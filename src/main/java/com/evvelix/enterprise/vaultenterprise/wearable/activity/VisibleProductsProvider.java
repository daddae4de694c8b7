/*
 * Filters the view model's product map down to the products whose state reports visible, returning
 * a new list on each call.
 */
package com.evvelix.enterprise.vaultenterprise.wearable.activity;

import com.evvelix.mlbluetoothsdk.MLProduct;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VisibleProductsProvider extends Lambda<List<MLProduct>> implements Function0<List<MLProduct>> {
    public VisibleProductsProvider(MainWearableActivity mainWearableActivity) {
        super(0);
        this.activity = mainWearableActivity;
    }

    @Override
    public final List<MLProduct> invoke() {
        Collection products = this.activity.getViewModel().products.values();
        ArrayList visibleProducts = new ArrayList();
        // Iteration follows the map's value order, and an empty map gives an empty list.
        for (Object product : products) {
            if (((MLProduct) product).state().isVisible()) {
                visibleProducts.add(product);
            }
        }
        return visibleProducts;
    }

    public final MainWearableActivity activity;
}
