/*
 * Command callback for a product step that ignores the payload.
 */
package com.evvelix.mlbluetoothsdk.producttools;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;

final class ProductResultCallback implements MLCommandCallback {
    private ProductManager manager;
    private MLProduct product;

    public ProductResultCallback(ProductManager manager, MLProduct product) {
        this.manager = manager;
        this.product = product;
    }

    @Override
    public void result(Object payload, Exception ex) {
        finish(ex);
    }

    private void finish(Exception ex) {
        // If the command reported an exception, the manager's deviceDiscovered flag is cleared.
        // Otherwise the manager and the product captured at construction go to
        // ProductManager.configureProduct.
        if (ex != null) {
            manager.deviceDiscovered = false;
        } else {
            ProductManager.configureProduct(manager, product);
        }
    }
}
