/*
 * Declares the injector that Hilt_TermsOfUseFragment casts its component to.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

public interface TermsOfUseFragment_GeneratedInjector {
  void inject(
      TermsOfUseFragment termsOfUseFragment);
}
