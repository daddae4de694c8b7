package com.evvelix.mlbluetoothsdk.lockstate;

import com.evvelix.mlbluetoothsdk.MLProduct;

import s9.f_2;
import s9.j_2;

public enum Visibility {
    Visible,
    Unknown;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(f_2 marker) {
            this();
        }

        private Companion() {
        }

        public final void resetVisibility(MLProduct product) {
            j_2.f(product, "");
            // A product whose lockState is null throws NullPointerException here.
            product.lockState.resetVisibilityTimer$mlbluetoothsdk_release();
        }
    }

    /**
     * Static entry point forwarding to Companion, so callers need not reach the companion object.
     */
    public static final void resetVisibility(MLProduct product) {
        Companion.resetVisibility(product);
    }
}
