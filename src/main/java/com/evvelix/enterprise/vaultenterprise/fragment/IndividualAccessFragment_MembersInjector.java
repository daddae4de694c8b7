/*
 * Sets three dependency fields on an IndividualAccessFragment: the view model factory, the lock
 * repository and the entry right repository. The providers are fixed at construction and are read
 * only when injectMembers runs. Each call writes the factory first, then the two repositories
 * through the static helpers, in that order.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import com.evvelix.enterprise.vaultenterprise.repository.LockRepository;

import o.EntryRightRepository;
import o.FieldInjector;
import o.InstanceProvider;
import o.ProviderReader;
import o.ViewModelFactory;

public final class IndividualAccessFragment_MembersInjector implements FieldInjector<IndividualAccessFragment> {
  private final InstanceProvider<ViewModelFactory> defaultViewModelFactoryProvider;

  private final InstanceProvider<LockRepository> lockRepositoryProvider;

  private final InstanceProvider<EntryRightRepository> entryRightRepositoryProvider;

  /**
   * Providers are stored here, not read, so no dependency is resolved until injectMembers.
   */
  public IndividualAccessFragment_MembersInjector(
      InstanceProvider<ViewModelFactory> defaultViewModelFactoryProvider,
      InstanceProvider<LockRepository> lockRepositoryProvider,
      InstanceProvider<EntryRightRepository> entryRightRepositoryProvider) {
    this.defaultViewModelFactoryProvider = defaultViewModelFactoryProvider;
    this.lockRepositoryProvider = lockRepositoryProvider;
    this.entryRightRepositoryProvider = entryRightRepositoryProvider;
  }

  public static FieldInjector<IndividualAccessFragment> create(
      InstanceProvider<ViewModelFactory> defaultViewModelFactoryProvider,
      InstanceProvider<LockRepository> lockRepositoryProvider,
      InstanceProvider<EntryRightRepository> entryRightRepositoryProvider) {
    return new IndividualAccessFragment_MembersInjector(defaultViewModelFactoryProvider, lockRepositoryProvider, entryRightRepositoryProvider);
  }

  /**
   * Each provider is read once per call. If a provider throws, injection stops there. For example,
   * a failing lock repository provider leaves the factory set but the lock and entry right fields
   * unchanged.
   */
  @Override
  public void injectMembers(IndividualAccessFragment instance) {
    instance.defaultViewModelFactory = ProviderReader.read(defaultViewModelFactoryProvider);
    injectLockRepository(instance, lockRepositoryProvider.get());
    injectEntryRightRepository(instance, entryRightRepositoryProvider.get());
  }

  /**
   * Static setter that works without an injector instance; it only assigns the field.
   */
  public static void injectLockRepository(IndividualAccessFragment instance,
      LockRepository lockRepository) {
    instance.lockRepository = lockRepository;
  }

  /**
   * Like injectLockRepository, this is a single field write, so calling it again replaces the
   * repository already on the fragment.
   */
  public static void injectEntryRightRepository(IndividualAccessFragment instance,
      EntryRightRepository entryRightRepository) {
    instance.entryRightRepository = entryRightRepository;
  }
}
