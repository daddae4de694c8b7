/*
 * Provides the six navigation actions that lead from the user-details screen: to group selection,
 * to the Ier list, and to name, email, phone-number and note editing. Each Companion method wraps
 * one fixed R.id action in a new ActionOnlyNavDirections, so every call builds a fresh object and
 * passes no arguments to the destination.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.evvelix.enterprise.vaultenterprise.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UserDetailsFragmentDirections {
    private UserDetailsFragmentDirections() {}

    /**
     * The single shared Companion instance through which callers reach the action methods.
     */
    public static final Companion Companion = new Companion(null);

    public static final int $stable = 0;

    public static final class Companion {
        private Companion() {}

        /**
         * Each of the six methods follows this pattern: it returns only the action id, so
         * navigating with the result passes an empty argument set.
         */
        public final NavDirections actionUserDetailsFragmentToSelectUserGroupsFragment() {
            return (NavDirections) (new ActionOnlyNavDirections(R.id.action_userDetailsFragment_to_selectUserGroupsFragment));
        }

        public final NavDirections actionUserDetailsFragmentToUserIerListFragment() {
            return (NavDirections) (new ActionOnlyNavDirections(R.id.action_userDetailsFragment_to_userIerListFragment));
        }

        public final NavDirections actionUserDetailsFragmentToEditUserNameFragment() {
            return (NavDirections) (new ActionOnlyNavDirections(R.id.action_userDetailsFragment_to_editUserNameFragment));
        }

        public final NavDirections actionUserDetailsFragmentToEditUserEmailFragment() {
            return (NavDirections) (new ActionOnlyNavDirections(R.id.action_userDetailsFragment_to_editUserEmailFragment));
        }

        public final NavDirections actionUserDetailsFragmentToUserPhoneNumbersFragment() {
            return (NavDirections) (new ActionOnlyNavDirections(R.id.action_userDetailsFragment_to_userPhoneNumbersFragment));
        }

        public final NavDirections actionUserDetailsFragmentToEditUserNoteFragment() {
            return (NavDirections) (new ActionOnlyNavDirections(R.id.action_userDetailsFragment_to_editUserNoteFragment));
        }

        /**
         * The marker argument is ignored. This constructor only delegates to the private one, and
         * the static Companion field above is built through it.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
