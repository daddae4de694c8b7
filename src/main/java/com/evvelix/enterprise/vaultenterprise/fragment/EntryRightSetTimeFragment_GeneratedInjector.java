package com.evvelix.enterprise.vaultenterprise.fragment;

// Implemented by the generated component to inject EntryRightSetTimeFragment.
public abstract interface EntryRightSetTimeFragment_GeneratedInjector {

    /**
     * Called once per fragment instance, from the base class's first onAttach.
     */
    void injectEntryRightSetTimeFragment(EntryRightSetTimeFragment entryRightSetTimeFragment);
}
