/*
 * Builds the one navigation action out of the access-codes screen, to the code editor, as an
 * argument-free ActionOnlyNavDirections reached through the Companion singleton.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.evvelix.enterprise.vaultenterprise.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AccessCodesFragmentDirections {
    public static final int $stable = 0;
    public static final Companion Companion = new Companion(null);

    private AccessCodesFragmentDirections() {
    }

    public static final class Companion {
        private Companion() {
        }

        public final NavDirections actionAccessCodesFragmentToEditCodeFragment() {
            return new ActionOnlyNavDirections(R.id.action_accessCodesFragment_to_editCodeFragment);
        }

        /**
         * Called only with null from the Companion field; the marker just routes to the private
         * constructor.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
