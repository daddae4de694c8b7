/*
 * Builds the navigation action that leads from the set-access step of inviting a user to the
 * select-user-groups screen. The action has no arguments, so any group data must reach the next
 * screen by another route than this action.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.evvelix.enterprise.vaultenterprise.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class InviteUserSetAccessFragmentDirections {
  public static final int $stable = 0;

  /**
   * Created once at class load; passing null only picks the marker constructor, whose argument is
   * never read.
   */
  public static final InviteUserSetAccessFragmentDirections.Companion Companion = new InviteUserSetAccessFragmentDirections.Companion(null);

  private InviteUserSetAccessFragmentDirections() {
  }

  /** The action of Companion, for callers that name it on this class. */
  public static NavDirections actionInviteUserSetAccessFragmentToSelectUserGroupsFragment() {
    return Companion.actionInviteUserSetAccessFragmentToSelectUserGroupsFragment();
  }

  /**
   * Each call below makes a fresh argument-free action; only the action id decides where
   * navigation goes.
   */
  public static final class Companion {
    private Companion() {
    }

    public final NavDirections actionInviteUserSetAccessFragmentToSelectUserGroupsFragment() {
      return (NavDirections)(new ActionOnlyNavDirections(R.id.action_inviteUserSetAccessFragment_to_selectUserGroupsFragment));
    }

    /**
     * Exists so the enclosing class can instantiate the companion despite its private no-argument
     * constructor; the marker value is unused.
     */
    public Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }
}
