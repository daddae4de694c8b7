package com.evvelix.enterprise.vaultenterprise.fragment;

public interface IndividualAccessFragment_GeneratedInjector {
  /**
   * Takes no argument, so no fragment instance passes through this method.
   */
  void inject();
}
