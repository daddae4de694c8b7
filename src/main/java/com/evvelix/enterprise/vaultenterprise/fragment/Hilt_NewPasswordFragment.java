/*
 * Injects NewPasswordFragment's members on attach by wrapping the host context once, lazily
 * creating a FragmentComponentManager, and casting its component to
 * NewPasswordFragment_GeneratedInjector. That wrapper and component also back getContext, the
 * layout inflater and the default ViewModel factory. initializeComponentContext must run before
 * the wrapper is read, and getContext and both onAttach overloads call it first.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import base.BaseFragment;

import dagger.hilt.internal.Preconditions;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_NewPasswordFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Wrapped context despite the name; null until initializeComponentContext first runs and not
     * reassigned in this class afterwards.
     */
    public ContextWrapper fragmentComponentManager;

    /**
     * Set with the wrapper; when false, getContext returns null while the fragment has no base
     * context.
     */
    public boolean disableGetContextFix;

    /**
     * Volatile so readers outside the lock see a fully constructed manager.
     */
    public volatile FragmentComponentManager generatedComponentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return fragmentComponentManager;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper fragmentContext = fragmentComponentManager;
        // A repeat attach to a different activity than the existing wrapper's fails here; the
        // first attach passes since the wrapper is null.
        Preconditions.checkState(fragmentContext == null || FragmentComponentManager.findActivity(fragmentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Inject members only once per instance.
        if (!injected) {
            // Set before injecting and shared by both overloads, so injection happens once per
            // instance.
            injected = true;
            ((NewPasswordFragment_GeneratedInjector) generatedComponent()).injectNewPasswordFragment((NewPasswordFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Inject members only once per instance.
        if (!injected) {
            // Skipped when the Activity overload has already injected.
            injected = true;
            ((NewPasswordFragment_GeneratedInjector) generatedComponent()).injectNewPasswordFragment((NewPasswordFragment) this);
        }
    }

    public final void initializeComponentContext() {
        // The first base context alone decides the wrapper and flag; later calls keep them.
        if (fragmentComponentManager == null) {
            fragmentComponentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment receive its wrapped context and can reach its
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Lazily creates the component manager and returns its generated component.
     *
     * @return the generated component associated with the fragment.
     */
    @Override
    public final Object generatedComponent() {
        if (generatedComponentManager == null) {
            synchronized (componentManagerLock) {
                // Rechecked inside the lock so concurrent first callers build only one manager.
                if (generatedComponentManager == null) {
                    generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Default factory is wrapped by Hilt's fragment factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
