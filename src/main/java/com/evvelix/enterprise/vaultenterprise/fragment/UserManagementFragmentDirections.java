/*
 * Offers the four navigation actions from the user-management screen: to user details, to inviting
 * a user, to the locks list and to settings. Callers reach them through the static Companion
 * field. Each method returns a new ActionOnlyNavDirections that holds only its R.id action id and
 * no arguments.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.evvelix.enterprise.vaultenterprise.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UserManagementFragmentDirections {
    private UserManagementFragmentDirections() {

    }

    public static final Companion Companion = new Companion(null);
    public static final int $stable = 0;

    public static final class Companion {
        private Companion() {}

        public final NavDirections actionUserManagementFragmentToUserDetailsFragment() {
            return (NavDirections) (new ActionOnlyNavDirections(R.id.action_userManagementFragment_to_userDetailsFragment));
        }

        public final NavDirections actionUserManagementFragmentToInviteUserFragment() {
            return (NavDirections) (new ActionOnlyNavDirections(R.id.action_userManagementFragment_to_inviteUserFragment));
        }

        public final NavDirections actionUserManagementFragmentToLocksListFragment() {
            return (NavDirections) (new ActionOnlyNavDirections(R.id.action_userManagementFragment_to_locksListFragment));
        }

        public final NavDirections actionUserManagementFragmentToSettingsFragment() {
            return (NavDirections) (new ActionOnlyNavDirections(R.id.action_userManagementFragment_to_settingsFragment));
        }

        /**
         * Ignores the marker and calls the private constructor, and the static Companion field is
         * built through it.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
