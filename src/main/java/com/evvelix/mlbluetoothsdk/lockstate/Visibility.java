/*
 * Marks whether a lock is currently seen, either Visible or Unknown, and offers a helper that
 * restarts a product's visibility timer through its lockState. The static resetVisibility
 * delegates to the Companion singleton, so both entry points behave identically, and both require
 * a non-null product.
 */
package com.evvelix.mlbluetoothsdk.lockstate;

import com.evvelix.mlbluetoothsdk.MLProduct;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum Visibility {
    Visible,
    Unknown;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final void resetVisibility(MLProduct product) {
            Intrinsics.checkNotNullParameter(product, "");
            product.lockState.resetVisibilityTimer$mlbluetoothsdk_release();
        }
    }

    public static final void resetVisibility(MLProduct product) {
        Companion.resetVisibility(product);
    }
}
