/*
 * Injects FirmwareUpdateFragment's members on attach. The host context is wrapped once, a
 * FragmentComponentManager is created lazily, and its component is cast to
 * FirmwareUpdateFragment_GeneratedInjector to inject the subclass. The same wrapper and component
 * serve getContext, the layout inflater and the default ViewModel factory.
 * initializeComponentContext must precede any read of the wrapper; getContext and both onAttach
 * overloads call it first.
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

public abstract class Hilt_FirmwareUpdateFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Holds the wrapped context; null until the first initializeComponentContext call and not
     * reassigned in this class afterwards.
     */
    public ContextWrapper fragmentComponentManager;

    /**
     * Read once with the wrapper; when false, getContext returns null while the fragment has no
     * base context.
     */
    public boolean disableGetContextFix;

    /**
     * Volatile so readers outside the lock see a fully built manager.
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
        // Fails when a later attach passes a different activity than the one the existing wrapper
        // resolves to; the first attach passes because the wrapper is null.
        Preconditions.checkState(fragmentContext == null || FragmentComponentManager.findActivity(fragmentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Inject members only once per instance.
        if (!injected) {
            // Set before injecting and shared by both onAttach overloads, so injection runs once.
            injected = true;
            ((FirmwareUpdateFragment_GeneratedInjector) generatedComponent()).injectFirmwareUpdateFragment((FirmwareUpdateFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Inject members only once per instance.
        if (!injected) {
            // Skipped if the Activity overload already injected.
            injected = true;
            ((FirmwareUpdateFragment_GeneratedInjector) generatedComponent()).injectFirmwareUpdateFragment((FirmwareUpdateFragment) this);
        }
    }

    public final void initializeComponentContext() {
        // The wrapper and flag are taken from the first base context only; later calls keep them.
        if (fragmentComponentManager == null) {
            fragmentComponentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment get its wrapped context and can reach its component.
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
                // Rechecked under the lock so concurrent first callers do not create two managers.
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
