/*
 * Provides a FirmwareUpdateFragment with a view-model factory, a lock repository and a telemetry
 * service. The three writeIBinderSparseArray sources are held from construction and read together
 * in injectMembers, which assigns all three fields. The static setters each write one field from a
 * value the caller already holds.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import com.evvelix.enterprise.vaultenterprise.repository.LockRepository;
import com.evvelix.enterprise.vaultenterprise.utils.TelemetryService;

import o.RemoteMediatorAccessImpl$launchRefresh$1$1$pendingPagingState$1;
import o.writeIBinderSparseArray;
import o.zar;
import o.zax;

public final class FirmwareUpdateFragment_MembersInjector
  implements zar<FirmwareUpdateFragment> {
  private final writeIBinderSparseArray<RemoteMediatorAccessImpl$launchRefresh$1$1$pendingPagingState$1> defaultViewModelFactoryProvider;

  private final writeIBinderSparseArray<LockRepository> lockRepositoryProvider;

  private final writeIBinderSparseArray<TelemetryService> telemetryServiceProvider;

  /**
   * Stores the three sources unread; their differing element types make a misplaced argument a
   * compile error.
   */
  public FirmwareUpdateFragment_MembersInjector(
      writeIBinderSparseArray<RemoteMediatorAccessImpl$launchRefresh$1$1$pendingPagingState$1> defaultViewModelFactoryProvider,
      writeIBinderSparseArray<LockRepository> lockRepositoryProvider,
      writeIBinderSparseArray<TelemetryService> telemetryServiceProvider) {
    this.defaultViewModelFactoryProvider = defaultViewModelFactoryProvider;
    this.lockRepositoryProvider = lockRepositoryProvider;
    this.telemetryServiceProvider = telemetryServiceProvider;
  }

  public static zar<FirmwareUpdateFragment> create(
      writeIBinderSparseArray<RemoteMediatorAccessImpl$launchRefresh$1$1$pendingPagingState$1> defaultViewModelFactoryProvider,
      writeIBinderSparseArray<LockRepository> lockRepositoryProvider,
      writeIBinderSparseArray<TelemetryService> telemetryServiceProvider) {
    return new FirmwareUpdateFragment_MembersInjector(defaultViewModelFactoryProvider, lockRepositoryProvider, telemetryServiceProvider);
  }

  @Override
  public void injectMembers(FirmwareUpdateFragment instance) {
    // The factory comes through zax.read, and the repository and telemetry service through
    // IconCompatParcelizer(); every call reassigns all three.
    instance.defaultViewModelFactory = zax.read(defaultViewModelFactoryProvider);
    instance.lockRepository = lockRepositoryProvider.IconCompatParcelizer();
    instance.telemetryService = telemetryServiceProvider.IconCompatParcelizer();
  }

  public static void injectLockRepository(FirmwareUpdateFragment instance,
      LockRepository lockRepository) {
    instance.lockRepository = lockRepository;
  }

  /**
   * Sets only telemetryService, leaving the factory and repository as they were; a null argument
   * is stored as is.
   */
  public static void injectTelemetryService(FirmwareUpdateFragment instance,
      TelemetryService telemetryService) {
    instance.telemetryService = telemetryService;
  }
}
