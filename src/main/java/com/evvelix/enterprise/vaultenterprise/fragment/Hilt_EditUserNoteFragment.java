/*
 * Injects EditUserNoteFragment's members when it attaches. The host context is wrapped once, a
 * FragmentComponentManager is built lazily, and its component is cast to
 * EditUserNoteFragment_GeneratedInjector to fill the subclass. getContext, the layout inflater and
 * the default ViewModel factory all use that same wrapper and component.
 * initializeComponentContext must run before the wrapper is read, and getContext and both onAttach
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

public abstract class Hilt_EditUserNoteFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Holds the wrapped context, not a manager; it is null until initializeComponentContext first
     * runs and is not reassigned in this class afterwards.
     */
    public ContextWrapper fragmentComponentManager;

    /**
     * Read from the base context on first initialization; while it is false, getContext returns
     * null whenever the fragment has no base context.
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
        // Fails if a later attach brings a different activity than the one behind the existing
        // wrapper; on the first attach the wrapper is still null, so the check passes.
        Preconditions.checkState(fragmentContext == null || FragmentComponentManager.findActivity(fragmentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Inject members only once per instance.
        if (!injected) {
            // The flag is shared with the other onAttach overload, so members are injected once
            // even if both overloads run.
            injected = true;
            EditUserNoteFragment_GeneratedInjector injector = (EditUserNoteFragment_GeneratedInjector) generatedComponent();
            EditUserNoteFragment fragment = (EditUserNoteFragment) this;
            injector.injectEditUserNoteFragment(fragment);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Inject members only once per instance.
        if (!injected) {
            injected = true;
            EditUserNoteFragment_GeneratedInjector injector = (EditUserNoteFragment_GeneratedInjector) generatedComponent();
            EditUserNoteFragment fragment = (EditUserNoteFragment) this;
            injector.injectEditUserNoteFragment(fragment);
        }
    }

    public final void initializeComponentContext() {
        // Only the first call builds the wrapper and reads the flag; later calls keep both even if
        // the base context has changed.
        if (fragmentComponentManager == null) {
            fragmentComponentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment get a context wrapped for it, so they can reach its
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
                // Rechecked under the lock so two threads that both saw null do not each build a
                // manager.
                if (generatedComponentManager == null) {
                    generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the default factory passed in here.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
