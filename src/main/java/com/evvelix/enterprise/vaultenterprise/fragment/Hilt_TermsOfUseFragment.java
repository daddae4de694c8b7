/*
 * Base class that wires Hilt dependency injection into TermsOfUseFragment. When attached it
 * creates a context wrapper bound to this fragment, then injects the fragment once through a
 * component manager that is built on first use. getContext and the layout inflater both return
 * that wrapper, so inflated views can resolve the component. The default view-model factory is
 * wrapped the same way. The wrapper has to exist before inject runs, so both onAttach overloads
 * call initContextWrapper first.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TermsOfUseFragment extends BaseFragment implements GeneratedComponentManager<Object> {
  /**
   * Built on first use under componentManagerLock with a double check; volatile, so other threads
   * never see a partly built object.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Flipped before the injector call, which keeps injection to a single run when onAttach fires
   * more than once.
   */
  public boolean injected = false;

  public ContextWrapper contextWrapper;

  public boolean disableGetContextFix;

  /**
   * Returns null while the platform context is null, unless the flag read at first attach is set,
   * in which case the wrapper is still returned.
   */
  @Nullable
  @Override
  public final Context getContext() {
    return super.getContext() == null && !disableGetContextFix ? null : getContext_();
  }

  private Context getContext_() {
    initContextWrapper();
    return contextWrapper;
  }

  /**
   * Any wrapper kept from a previous attach must belong to this activity; attaching to a different
   * one fails the state check.
   */
  @Override
  public final void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  @Override
  public final void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  /**
   * The inflater is cloned into the wrapper, so views inflated by this fragment can find its
   * component.
   */
  @NonNull
  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((TermsOfUseFragment_GeneratedInjector) generatedComponent()).inject(UnsafeCasts.<TermsOfUseFragment>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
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

  /**
   * Wrapper and flag are set only on the first call, using the fragment's context at that time.
   */
  public final void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
}
