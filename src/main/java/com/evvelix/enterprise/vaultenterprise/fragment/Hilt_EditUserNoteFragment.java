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
 * Hilt base for EditUserNoteFragment; attaching wraps the host context and injects members once.
 */
public abstract class Hilt_EditUserNoteFragment extends BaseFragment implements AcknowledgeCallback {
    /**
     * Holds the context wrapper, not a component manager; built once and reused on every attach.
     */
    public FragmentContextWrapper fragmentComponentManager;

    public boolean disableGetContextFix;

    public volatile FragmentComponentManager generatedComponentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Once detached, returns null unless the flag read at first initialization is set, then
        // the earlier wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return fragmentComponentManager;
    }

    @Override
    public final void onAttach(Activity activity) {
        // Set directly because super.onAttach(Activity) is not called.
        mCalled = true;
        FragmentContextWrapper fragmentContext = fragmentComponentManager;
        // The wrapper is built only once, so reattaching to another activity would keep the old
        // one; fail instead.
        Preconditions.checkState(fragmentContext == null || FragmentComponentManager.unwrap(fragmentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Inject members only once per instance.
        if (!injected) {
            injected = true;
            EditUserNoteFragment_GeneratedInjector injector = (EditUserNoteFragment_GeneratedInjector) generatedComponent();
            EditUserNoteFragment fragment = (EditUserNoteFragment) this;
            injector.injectEditUserNoteFragment();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // This may call onAttach(Activity) first; the shared injected flag then skips the second
        // injection.
        super.onAttach(context);
        initializeComponentContext();
        // Inject members only once per instance.
        if (!injected) {
            injected = true;
            EditUserNoteFragment_GeneratedInjector injector = (EditUserNoteFragment_GeneratedInjector) generatedComponent();
            EditUserNoteFragment fragment = (EditUserNoteFragment) this;
            injector.injectEditUserNoteFragment();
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
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    /**
     * Lazily creates the component manager and returns its generated component.
     *
     * @return the generated component associated with the fragment.
     */
    @Override
    public final Object generatedComponent() {
        // Volatile plus the locked recheck ensure one manager is created even under concurrent
        // first calls.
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
