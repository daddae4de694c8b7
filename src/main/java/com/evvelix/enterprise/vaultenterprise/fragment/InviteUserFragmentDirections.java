/*
 * Builds the navigation action that leads from the invite-user screen to the set-name step. The
 * action carries no arguments and resolves to one fixed action id, so it only works while that id
 * exists in the navigation graph.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.evvelix.enterprise.vaultenterprise.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class InviteUserFragmentDirections {
  public static final int $stable = 0;

  /**
   * One shared Companion, created when the class loads; the null argument only selects the marker
   * constructor.
   */
  public static final InviteUserFragmentDirections.Companion Companion = new InviteUserFragmentDirections.Companion(null);

  private InviteUserFragmentDirections() {
  }

  /** The action of Companion, for callers that name it on this class. */
  public static NavDirections actionInviteUserFragmentToInviteUserSetNameFragment() {
    return Companion.actionInviteUserFragmentToInviteUserSetNameFragment();
  }

  /**
   * Holds the action factory; each call returns a new ActionOnlyNavDirections whose argument
   * bundle is empty.
   */
  public static final class Companion {
    private Companion() {
    }

    public final NavDirections actionInviteUserFragmentToInviteUserSetNameFragment() {
      return (NavDirections)(new ActionOnlyNavDirections(R.id.action_inviteUserFragment_to_inviteUserSetNameFragment));
    }

    /**
     * Ignores its marker argument and delegates to the private constructor, so the outer class can
     * create the companion.
     */
    public Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }
}
