/*
 * Connects a fragment to Hilt dependency injection: on attach it lazily builds a Hilt context
 * wrapper, then injects the fragment once through the component that generatedComponent() returns.
 * getContext and onGetLayoutInflater hand out Hilt-wrapped contexts, so views and lookups see the
 * fragment's component, and the default ViewModel factory is replaced by Hilt's. The component
 * manager is created once, under a lock. Injection runs after super.onAttach, so the host context
 * already exists when the wrapper is built.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.internal.Preconditions;

import base.BaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_UserIerSelectLockFragment extends BaseFragment implements GeneratedComponentManager<Object> {

    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public ContextWrapper componentContext;

    public boolean hasHiltContext;

    @Override
    public final Context getContext() {
        // Returns null only when the fragment is not attached and no flag was recorded. Otherwise
        // the wrapper is created on demand and returned in place of the raw host context.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }

        this.injectIfNecessary();
        return componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects a second attach to a different activity, because componentContext is kept from
        // the first attach and would still wrap the old activity.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNecessary();
        // The injected flag stops double injection when both onAttach overloads run for the same
        // attach.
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
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the fast unlocked read see a fully built
        // manager, and the second check inside the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void injectIfNecessary() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            // Recorded once, at the same time as the wrapper, from the flag lookup on the current
            // host context.
            hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
