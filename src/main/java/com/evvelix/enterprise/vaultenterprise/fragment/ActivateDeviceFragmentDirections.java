package com.evvelix.enterprise.vaultenterprise.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.evvelix.enterprise.vaultenterprise.R;

import o.setStringsInternal;

/**
 * Navigation actions leaving ActivateDeviceFragment, reached only through Companion because the
 * outer constructor is private.
 */
public final class ActivateDeviceFragmentDirections {
    public static final int $stable = 0;
    public static final Companion Companion = new Companion(null);

    private ActivateDeviceFragmentDirections() {
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Neither action passes arguments. The two destinations differ only in the R.id action ID
         * given to ActionOnlyNavDirections.
         */
        public final NavDirections actionActivateDeviceFragmentToLocksListFragment() {
            return new ActionOnlyNavDirections(R.id.action_activateDeviceFragment_to_locksListFragment);
        }

        public final NavDirections actionActivateDeviceFragmentToDetailsCardStyleFragment() {
            return new ActionOnlyNavDirections(R.id.action_activateDeviceFragment_to_detailsCardStyleFragment);
        }

        /**
         * The marker parameter is unused; it exists so the static field can create Companion with
         * null.
         */
        public Companion(setStringsInternal constructorMarker) {
            this();
        }
    }
}
