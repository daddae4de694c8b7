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
 * Hilt base for NewPasswordFragment; the injector receives the fragment itself on first attach.
 */
public abstract class Hilt_NewPasswordFragment extends BaseFragment implements AcknowledgeCallback {
    public FragmentContextWrapper fragmentComponentManager;

    /**
     * Captured once, when the wrapper is created.
     */
    public boolean disableGetContextFix;

    public volatile FragmentComponentManager generatedComponentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    @Override
    public final Context getContext() {
        // After detach, null unless the flag captured at initialization is set.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return fragmentComponentManager;
    }

    @Override
    public final void onAttach(Activity activity) {
        // Satisfies the framework's super-call check without calling super.
        mCalled = true;
        FragmentContextWrapper fragmentContext = fragmentComponentManager;
        // Guards against a retained fragment reattaching with a new activity.
        Preconditions.checkState(fragmentContext == null || FragmentComponentManager.unwrap(fragmentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Inject members only once per instance.
        if (!injected) {
            // The cast assumes this instance is a NewPasswordFragment.
            injected = true;
            ((NewPasswordFragment_GeneratedInjector) generatedComponent()).injectNewPasswordFragment((NewPasswordFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        // If this reaches onAttach(Activity), injection has already happened below.
        super.onAttach(context);
        initializeComponentContext();
        // Inject members only once per instance.
        if (!injected) {
            injected = true;
            ((NewPasswordFragment_GeneratedInjector) generatedComponent()).injectNewPasswordFragment((NewPasswordFragment) this);
        }
    }

    public final void initializeComponentContext() {
        // Never rebuilt, so getContext keeps returning this first wrapper.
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
        // Volatile read first; lock only while the manager is still null.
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
        // Builds on the superclass default factory.
        return DelayedDisconnectCallback.createFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
