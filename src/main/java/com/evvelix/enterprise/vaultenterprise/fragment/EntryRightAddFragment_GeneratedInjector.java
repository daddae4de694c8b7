package com.evvelix.enterprise.vaultenterprise.fragment;

// Implemented by the generated component to inject EntryRightAddFragment.
public abstract interface EntryRightAddFragment_GeneratedInjector {

    /**
     * Called once per fragment instance, when the base class first attaches.
     */
    void injectEntryRightAddFragment(EntryRightAddFragment entryRightAddFragment);
}
