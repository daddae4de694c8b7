/*
 * Injects EntryRightSetTimeFragment's members when it attaches: the host context is wrapped once,
 * a FragmentComponentManager is built on first need, and its component is cast to
 * EntryRightSetTimeFragment_GeneratedInjector to fill the subclass. getContext, the layout
 * inflater and the default ViewModel factory all route through that wrapper and component.
 * initializeComponentContext has to run before the wrapper is read, and getContext and both
 * onAttach overloads call it before touching it.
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

public abstract class Hilt_EntryRightSetTimeFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Wrapped context rather than a manager; null before initializeComponentContext first runs,
     * and not reassigned here afterwards.
     */
    public ContextWrapper fragmentComponentManager;

    /**
     * Captured from the base context at first initialization; while false, getContext returns null
     * whenever the fragment has no base context.
     */
    public boolean disableGetContextFix;

    /**
     * Volatile so a thread that reads a non-null manager outside the lock also sees it fully
     * constructed.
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
        // Rejects a repeat attach to a different activity than the one behind the existing
        // wrapper; when the wrapper is still null, any activity passes.
        Preconditions.checkState(fragmentContext == null || FragmentComponentManager.findActivity(fragmentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Inject members only once per instance.
        if (!injected) {
            // Shared with the Context overload, so whichever overload runs first injects and the
            // other skips.
            injected = true;
            EntryRightSetTimeFragment_GeneratedInjector injector = (EntryRightSetTimeFragment_GeneratedInjector) generatedComponent();
            EntryRightSetTimeFragment fragment = (EntryRightSetTimeFragment) this;
            injector.injectEntryRightSetTimeFragment(fragment);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Inject members only once per instance.
        if (!injected) {
            injected = true;
            EntryRightSetTimeFragment_GeneratedInjector injector = (EntryRightSetTimeFragment_GeneratedInjector) generatedComponent();
            EntryRightSetTimeFragment fragment = (EntryRightSetTimeFragment) this;
            injector.injectEntryRightSetTimeFragment(fragment);
        }
    }

    public final void initializeComponentContext() {
        // Only the first call creates the wrapper and reads the flag; after that both stay fixed.
        if (fragmentComponentManager == null) {
            fragmentComponentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapped for this fragment, so they can reach its component.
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
                // Checked again under the lock so two threads that both saw null cannot each build
                // a manager.
                if (generatedComponentManager == null) {
                    generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the default one passed in.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
