/*
 * Injects EntryRightAddFragment's members on attach by wrapping the host context once, lazily
 * creating a FragmentComponentManager, and casting its component to
 * EntryRightAddFragment_GeneratedInjector. The same wrapper backs getContext and the layout
 * inflater, and the same component backs the default ViewModel factory, so all of them share the
 * fragment's bindings. The wrapper must exist before it is read, which is why getContext and both
 * onAttach overloads call initializeComponentContext before using it.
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

public abstract class Hilt_EntryRightAddFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Despite its name this is the wrapped context; it stays null until the first
     * initializeComponentContext call and is not reassigned in this class after that.
     */
    public ContextWrapper fragmentComponentManager;

    /**
     * Set together with the wrapper; when false, getContext reports null as soon as the fragment
     * loses its base context.
     */
    public boolean disableGetContextFix;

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
        // A second attach with a different activity than the one the existing wrapper resolves to
        // fails here; a first attach passes because the wrapper is null.
        Preconditions.checkState(fragmentContext == null || FragmentComponentManager.findActivity(fragmentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Inject members only once per instance.
        if (!injected) {
            // Both onAttach overloads test and set this one flag, so injection happens once per
            // instance.
            injected = true;
            EntryRightAddFragment_GeneratedInjector injector = (EntryRightAddFragment_GeneratedInjector) generatedComponent();
            EntryRightAddFragment fragment = (EntryRightAddFragment) this;
            injector.injectEntryRightAddFragment(fragment);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Inject members only once per instance.
        if (!injected) {
            injected = true;
            EntryRightAddFragment_GeneratedInjector injector = (EntryRightAddFragment_GeneratedInjector) generatedComponent();
            EntryRightAddFragment fragment = (EntryRightAddFragment) this;
            injector.injectEntryRightAddFragment(fragment);
        }
    }

    public final void initializeComponentContext() {
        // Guarded so the wrapper and flag come from the first base context only; later calls
        // change nothing.
        if (fragmentComponentManager == null) {
            fragmentComponentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning with a wrapped context lets views inflated by this fragment reach its component.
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
                // Second null check inside the lock keeps concurrent first callers from creating
                // two managers.
                if (generatedComponentManager == null) {
                    generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Default factory is handed to Hilt's fragment factory, which wraps it.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
