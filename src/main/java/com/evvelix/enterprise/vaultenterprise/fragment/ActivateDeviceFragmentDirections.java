/*
 * Lists the two argument-free navigation actions leaving the device-activation screen, one to the
 * locks list and one to the card-style details screen. Each static method on the outer class
 * forwards to the matching Companion method, which wraps the generated action id in a new
 * ActionOnlyNavDirections.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.evvelix.enterprise.vaultenterprise.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ActivateDeviceFragmentDirections {
    public static final int $stable = 0;
    public static final Companion Companion = new Companion(null);

    private ActivateDeviceFragmentDirections() {
    }

    /** The Companion's actions, as static calls for Kotlin callers. */
    public static NavDirections actionActivateDeviceFragmentToLocksListFragment() {
        // Each call yields a new ActionOnlyNavDirections object, so callers never share an
        // instance.
        return Companion.actionActivateDeviceFragmentToLocksListFragment();
    }

    public static NavDirections actionActivateDeviceFragmentToDetailsCardStyleFragment() {
        return Companion.actionActivateDeviceFragmentToDetailsCardStyleFragment();
    }

    public static final class Companion {
        private Companion() {
        }

        public final NavDirections actionActivateDeviceFragmentToLocksListFragment() {
            return new ActionOnlyNavDirections(R.id.action_activateDeviceFragment_to_locksListFragment);
        }

        public final NavDirections actionActivateDeviceFragmentToDetailsCardStyleFragment() {
            return new ActionOnlyNavDirections(R.id.action_activateDeviceFragment_to_detailsCardStyleFragment);
        }

        /**
         * Only the Companion field's initializer calls this, with null.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
