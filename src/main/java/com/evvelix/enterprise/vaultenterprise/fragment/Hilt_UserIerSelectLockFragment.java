package com.evvelix.enterprise.vaultenterprise.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import checks.Preconditions;

import base.BaseFragment;

import factories.ViewModelFactories;

import managers.ComponentManager;
import managers.FragmentContextWrapper;

import lifecycle.ViewModelProvider;

import components.GeneratedComponentManager;

import contexts.ContextUtils;

/**
 * Per-fragment injection glue. It injects the fragment exactly once and hands out a context
 * wrapper that carries the component.
 */
public abstract class Hilt_UserIerSelectLockFragment extends BaseFragment implements GeneratedComponentManager {

    public volatile ComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public FragmentContextWrapper componentContext;

    public boolean hasHiltContext;

    @Override
    public final Context getContext() {
        // Before attachment, with no Hilt context, null is returned rather than a wrapper around
        // null.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }

        this.injectIfNecessary();
        return componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        // Marks the superclass call as made, as the base onAttach(Activity) would.
        mCalled = true;
        // A re-attach must come from the same activity, since the wrapper built on the first
        // attach is kept.
        Preconditions.checkState(componentContext == null || ComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNecessary();
        // The flag limits injection to once, whichever onAttach overload runs.
        if (!injected) {
            injected = true;
            ((UserIerSelectLockFragment_GeneratedInjector) this.generatedComponent()).injectFragment((UserIerSelectLockFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectIfNecessary();
        if (!injected) {
            injected = true;
            ((UserIerSelectLockFragment_GeneratedInjector) this.generatedComponent()).injectFragment((UserIerSelectLockFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated with this inflater get the fragment's wrapped context.
        return layoutInflater.cloneInContext(new FragmentContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on a volatile field builds the manager at most once under
        // concurrent calls.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void injectIfNecessary() {
        // Built only on first use; later calls keep the first context.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new FragmentContextWrapper(context, this);
            hasHiltContext = ContextUtils.hasHiltContext(super.getContext());
        }
    }
}
