/*
 * Fills the dependency fields of a HistoryFragment from two providers it holds from construction
 * onward. A caller builds it with create or the constructor, then calls injectMembers for each
 * fragment. That call writes the view model factory field directly and passes the lock repository
 * through the static injectLockRepository helper.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import com.evvelix.enterprise.vaultenterprise.repository.LockRepository;

import o.FieldInjector;
import o.InstanceProvider;
import o.ProviderReader;
import o.ViewModelFactory;

public final class HistoryFragment_MembersInjector implements FieldInjector<HistoryFragment> {
  private final InstanceProvider<ViewModelFactory> defaultViewModelFactoryProvider;

  private final InstanceProvider<LockRepository> lockRepositoryProvider;

  public HistoryFragment_MembersInjector(InstanceProvider<ViewModelFactory> defaultViewModelFactoryProvider,
      InstanceProvider<LockRepository> lockRepositoryProvider) {
    this.defaultViewModelFactoryProvider = defaultViewModelFactoryProvider;
    this.lockRepositoryProvider = lockRepositoryProvider;
  }

  public static FieldInjector<HistoryFragment> create(
      InstanceProvider<ViewModelFactory> defaultViewModelFactoryProvider,
      InstanceProvider<LockRepository> lockRepositoryProvider) {
    return new HistoryFragment_MembersInjector(defaultViewModelFactoryProvider, lockRepositoryProvider);
  }

  /**
   * Both providers are asked again on every call, so whether fragments share one factory or one
   * repository depends on the providers passed in.
   */
  @Override
  public void injectMembers(HistoryFragment instance) {
    instance.defaultViewModelFactory = ProviderReader.read(defaultViewModelFactoryProvider);
    injectLockRepository(instance, lockRepositoryProvider.get());
  }

  /**
   * Static, so a fragment's lock repository can be set without an injector instance; it is a plain
   * assignment that replaces any earlier value.
   */
  public static void injectLockRepository(HistoryFragment instance,
      LockRepository lockRepository) {
    instance.lockRepository = lockRepository;
  }
}
