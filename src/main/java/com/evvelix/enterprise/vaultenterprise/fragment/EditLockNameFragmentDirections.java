/*
 * Offers a single argument-free navigation action, from the lock-name editor to the card-style
 * details screen, built on each call as a new ActionOnlyNavDirections through the Companion
 * singleton.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.evvelix.enterprise.vaultenterprise.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EditLockNameFragmentDirections {
    public static final int $stable = 0;
    public static final Companion Companion = new Companion(null);

    private EditLockNameFragmentDirections() {
    }

    public static final class Companion {
        private Companion() {
        }

        public final NavDirections actionEditLockNameFragmentToDetailsCardStyleFragment() {
            return new ActionOnlyNavDirections(R.id.action_editLockNameFragment_to_detailsCardStyleFragment);
        }

        /**
         * Invoked only by the Companion field, with null, and delegates to the private
         * constructor.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
