/*
 * Declares injection into NewPasswordFragment; the default method forwards to inject unchanged, so
 * implementers need to provide only inject.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

public interface NewPasswordFragment_GeneratedInjector {
  void inject(
      NewPasswordFragment newPasswordFragment);

  /** inject, under the name Hilt_NewPasswordFragment calls. */
  default void injectNewPasswordFragment(NewPasswordFragment newPasswordFragment) {
    inject(newPasswordFragment);
  }
}
