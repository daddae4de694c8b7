package com.evvelix.enterprise.vaultenterprise.fragment;

// Implemented by the generated component to inject EditUserNoteFragment.
public abstract interface EditUserNoteFragment_GeneratedInjector {

    /**
     * Called once per fragment instance, from the base class's first onAttach.
     */
    void injectEditUserNoteFragment(EditUserNoteFragment fragment);
}
