/*
 * Declares the injector that Hilt_ResetPasswordFragment casts its component to.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

public interface ResetPasswordFragment_GeneratedInjector {
  void inject(
      ResetPasswordFragment resetPasswordFragment);
}
