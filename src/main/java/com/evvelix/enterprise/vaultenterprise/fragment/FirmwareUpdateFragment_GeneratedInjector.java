package com.evvelix.enterprise.vaultenterprise.fragment;

// Implemented by the generated component to inject FirmwareUpdateFragment.
public abstract interface FirmwareUpdateFragment_GeneratedInjector {

    /**
     * Receives the fragment to inject; called once per instance on first attach.
     */
    void injectFirmwareUpdateFragment(
            FirmwareUpdateFragment fragment);
}
