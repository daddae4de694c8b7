/*
 * Supplies the single navigation action out of the terms-of-use screen. Callers reach it as
 * TermsOfUseFragmentDirections.Companion.actionTermsOfUseFragmentToLocksListFragment().
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.evvelix.enterprise.vaultenterprise.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TermsOfUseFragmentDirections {
  private TermsOfUseFragmentDirections() {
  }

  public static final Companion Companion = new Companion(null);

  public static final int $stable = 0;

  public static final class Companion {
    private Companion() {
    }

    public final NavDirections actionTermsOfUseFragmentToLocksListFragment() {
      // ActionOnlyNavDirections carries only the action id and no arguments, and a new object is
      // built on each call.
      return new ActionOnlyNavDirections(R.id.action_termsOfUseFragment_to_locksListFragment);
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
