/*
 * Builds the navigation action that leads from the set-name step of inviting a user on to the
 * set-access step. Together with the other invite Directions files it forms a chain of
 * argument-free actions: invite user, then set name, then set access, then select groups.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.evvelix.enterprise.vaultenterprise.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class InviteUserSetNameFragmentDirections {
  public static final int $stable = 0;

  /**
   * Single companion built at class load through the marker constructor with a null marker.
   */
  public static final InviteUserSetNameFragmentDirections.Companion Companion = new InviteUserSetNameFragmentDirections.Companion(null);

  private InviteUserSetNameFragmentDirections() {
  }

  /** The action of Companion, for callers that name it on this class. */
  public static NavDirections actionInviteUserSetNameFragmentToInviteUserSetAccessFragment() {
    return Companion.actionInviteUserSetNameFragmentToInviteUserSetAccessFragment();
  }

  /**
   * Every call returns a new ActionOnlyNavDirections with an empty argument bundle and the fixed
   * action id below.
   */
  public static final class Companion {
    private Companion() {
    }

    public final NavDirections actionInviteUserSetNameFragmentToInviteUserSetAccessFragment() {
      return (NavDirections)(new ActionOnlyNavDirections(R.id.action_inviteUserSetNameFragment_to_inviteUserSetAccessFragment));
    }

    /**
     * Delegates to the private constructor and never reads its marker parameter.
     */
    public Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }
}
