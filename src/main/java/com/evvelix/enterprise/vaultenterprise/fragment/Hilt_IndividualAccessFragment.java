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
 * Hilt base for IndividualAccessFragment; injects once and hands out a wrapped context.
 */
public abstract class Hilt_IndividualAccessFragment extends BaseFragment implements AcknowledgeCallback {
    /**
     * A context wrapper despite its name; null until first initialized.
     */
    public FragmentContextWrapper fragmentComponentManager;

    public boolean disableGetContextFix;

    public volatile FragmentComponentManager generatedComponentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    @Override
    public final Context getContext() {
        // With no base context and the flag clear, callers get null, not a stale wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return fragmentComponentManager;
    }

    @Override
    public final void onAttach(Activity activity) {
        // Stands in for the super call this override leaves out.
        mCalled = true;
        FragmentContextWrapper fragmentContext = fragmentComponentManager;
        // A null wrapper means first attach; otherwise the host activity must not change.
        Preconditions.checkState(fragmentContext == null || FragmentComponentManager.unwrap(fragmentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Inject members only once per instance.
        if (!injected) {
            // Flag is shared, so whichever onAttach runs first does the injection.
            injected = true;
            IndividualAccessFragment_GeneratedInjector injector = (IndividualAccessFragment_GeneratedInjector) generatedComponent();
            IndividualAccessFragment fragment = (IndividualAccessFragment) this;
            injector.injectIndividualAccessFragment();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // super.onAttach comes first; it may call onAttach(Activity), which then injects.
        super.onAttach(context);
        initializeComponentContext();
        // Inject members only once per instance.
        if (!injected) {
            injected = true;
            IndividualAccessFragment_GeneratedInjector injector = (IndividualAccessFragment_GeneratedInjector) generatedComponent();
            IndividualAccessFragment fragment = (IndividualAccessFragment) this;
            injector.injectIndividualAccessFragment();
        }
    }

    public final void initializeComponentContext() {
        // Built once; the flag below is read from the same base context.
        if (fragmentComponentManager == null) {
            fragmentComponentManager = new FragmentContextWrapper(super.getContext(), this);
            disableGetContextFix = ContextUtils.isDisableGetContextFix(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    /**
     * Lazily creates the component manager and returns its generated component.
     *
     * @return the generated component associated with the fragment.
     */
    @Override
    public final Object generatedComponent() {
        // One manager per fragment even if several threads ask at once.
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
