/*
 * Single-method contract through which Hilt injects dependencies into UserIerSelectLockFragment.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

public interface UserIerSelectLockFragment_GeneratedInjector {

    void injectFragment(UserIerSelectLockFragment toFragment);
}
