/*
 * Declares one injection method for IndividualAccessFragment, under its longer name.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

public interface IndividualAccessFragment_GeneratedInjector {
  void injectIndividualAccessFragment(IndividualAccessFragment individualAccessFragment);
}
