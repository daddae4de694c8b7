/*
 * Creates navigation actions that leave the new-password screen, either for the locks list or for
 * the terms-of-use screen. Unlike the other Directions classes here, the outer class has no static
 * shortcut, so callers must go through Companion.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.evvelix.enterprise.vaultenterprise.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NewPasswordFragmentDirections {
  public static final int $stable = 0;

  /**
   * Built once at class load; the null marker only selects the delegating constructor.
   */
  public static final NewPasswordFragmentDirections.Companion Companion = new NewPasswordFragmentDirections.Companion(null);

  private NewPasswordFragmentDirections() {
  }

  public static final class Companion {
    private Companion() {
    }

    /**
     * Each call returns a new argument-free action; only the action id separates the two
     * destinations.
     */
    public final NavDirections actionNewPasswordFragmentToLocksListFragment() {
      return (NavDirections)(new ActionOnlyNavDirections(R.id.action_newPasswordFragment_to_locksListFragment));
    }

    public final NavDirections actionNewPasswordFragmentToTermsOfUseFragment() {
      return (NavDirections)(new ActionOnlyNavDirections(R.id.action_newPasswordFragment_to_termsOfUseFragment));
    }

    /**
     * The marker argument is unused; this constructor lets the outer class create the companion.
     */
    public Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }
}
