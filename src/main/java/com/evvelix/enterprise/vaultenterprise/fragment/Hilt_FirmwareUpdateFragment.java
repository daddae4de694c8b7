package com.evvelix.enterprise.vaultenterprise.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import bg.BaseFragment;

import h0.Preconditions;

import i5.ViewModelFactories;

import lh.DelayedDisconnectCallback;

import mh.FragmentComponentManager;
import mh.FragmentContextWrapper;

import ph.AcknowledgeCallback;

import jh.ContextUtils;

/**
 * Hilt base for FirmwareUpdateFragment; passes itself to the generated injector on first attach.
 */
public abstract class Hilt_FirmwareUpdateFragment extends BaseFragment implements AcknowledgeCallback {
    public FragmentContextWrapper fragmentComponentManager;

    /**
     * Fixed at first initialization from the base context.
     */
    public boolean disableGetContextFix;

    public volatile FragmentComponentManager generatedComponentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Returns null once detached unless the flag was set when the wrapper was built.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return fragmentComponentManager;
    }

    @Override
    public final void onAttach(Activity activity) {
        // Needed because this override does not call super.onAttach(Activity).
        mCalled = true;
        FragmentContextWrapper fragmentContext = fragmentComponentManager;
        // Only the activity wrapped on first attach is accepted.
        Preconditions.checkState(fragmentContext == null || FragmentComponentManager.unwrap(fragmentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Inject members only once per instance.
        if (!injected) {
            // Shared by both overloads; the cast relies on this being a FirmwareUpdateFragment.
            injected = true;
            ((FirmwareUpdateFragment_GeneratedInjector) generatedComponent()).injectFirmwareUpdateFragment((FirmwareUpdateFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Can reach onAttach(Activity), which then performs the injection first.
        super.onAttach(context);
        initializeComponentContext();
        // Inject members only once per instance.
        if (!injected) {
            injected = true;
            ((FirmwareUpdateFragment_GeneratedInjector) generatedComponent()).injectFirmwareUpdateFragment((FirmwareUpdateFragment) this);
        }
    }

    public final void initializeComponentContext() {
        if (fragmentComponentManager == null) {
            fragmentComponentManager = new FragmentContextWrapper(super.getContext(), this);
            disableGetContextFix = ContextUtils.isDisableGetContextFix(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context that wraps this fragment too.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    /**
     * Lazily creates the component manager and returns its generated component.
     *
     * @return the generated component associated with the fragment.
     */
    @Override
    public final Object generatedComponent() {
        // The volatile field plus locked recheck guard against two managers.
        if (generatedComponentManager == null) {
            synchronized (componentManagerLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponentManager.generatedComponent();
    }

    @Override
    public final ViewModelFactories.Factory getDefaultViewModelProviderFactory() {
        return DelayedDisconnectCallback.createFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
