/*
 * Supplies a LocksListFragment with ten dependencies: the view model factory, location state,
 * Bluetooth and network receivers, the lock, authorization and customer space repositories,
 * preferences, telemetry and the region manager. The constructor and create take the providers in
 * one fixed order and only store them. Each injectMembers call reads every provider once and
 * writes the results into the fragment in declaration order. The factory is written directly, and
 * each of the other nine goes through its own static helper.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository;
import com.evvelix.enterprise.vaultenterprise.repository.CustomerSpaceRepository;
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository;
import com.evvelix.enterprise.vaultenterprise.utils.RegionManager;
import com.evvelix.enterprise.vaultenterprise.utils.TelemetryService;

import o.BluetoothReceiver;
import o.FieldInjector;
import o.InstanceProvider;
import o.LocationSourceState;
import o.NetworkReceiver;
import o.PreferencesStore;
import o.ProviderReader;
import o.ViewModelFactory;

public final class LocksListFragment_MembersInjector implements FieldInjector<LocksListFragment> {
  /**
   * No static inject helper exists for this provider; injectMembers writes the factory to the
   * fragment itself.
   */
  private final InstanceProvider<ViewModelFactory> defaultViewModelFactoryProvider;

  /**
   * Typed LocationSourceState although named as a receiver; it feeds the fragment field
   * locationReceiver.
   */
  private final InstanceProvider<LocationSourceState> locationReceiverProvider;

  private final InstanceProvider<BluetoothReceiver> bluetoothReceiverProvider;

  private final InstanceProvider<LockRepository> lockRepositoryProvider;

  /**
   * Holds a PreferencesStore provider; the name refers to the fragment field sharedPreferences
   * that it fills.
   */
  private final InstanceProvider<PreferencesStore> sharedPreferencesProvider;

  private final InstanceProvider<TelemetryService> telemetryServiceProvider;

  private final InstanceProvider<NetworkReceiver> networkReceiverProvider;

  private final InstanceProvider<AuthorizationRepository> authorizationRepositoryProvider;

  private final InstanceProvider<CustomerSpaceRepository> customerSpaceRepositoryProvider;

  private final InstanceProvider<RegionManager> regionManagerProvider;

  /**
   * Only stores references, so building the injector resolves no dependency and cannot fail
   * because of a provider.
   */
  public LocksListFragment_MembersInjector(
      InstanceProvider<ViewModelFactory> defaultViewModelFactoryProvider,
      InstanceProvider<LocationSourceState> locationReceiverProvider,
      InstanceProvider<BluetoothReceiver> bluetoothReceiverProvider,
      InstanceProvider<LockRepository> lockRepositoryProvider,
      InstanceProvider<PreferencesStore> sharedPreferencesProvider,
      InstanceProvider<TelemetryService> telemetryServiceProvider,
      InstanceProvider<NetworkReceiver> networkReceiverProvider,
      InstanceProvider<AuthorizationRepository> authorizationRepositoryProvider,
      InstanceProvider<CustomerSpaceRepository> customerSpaceRepositoryProvider,
      InstanceProvider<RegionManager> regionManagerProvider) {
    this.defaultViewModelFactoryProvider = defaultViewModelFactoryProvider;
    this.locationReceiverProvider = locationReceiverProvider;
    this.bluetoothReceiverProvider = bluetoothReceiverProvider;
    this.lockRepositoryProvider = lockRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.telemetryServiceProvider = telemetryServiceProvider;
    this.networkReceiverProvider = networkReceiverProvider;
    this.authorizationRepositoryProvider = authorizationRepositoryProvider;
    this.customerSpaceRepositoryProvider = customerSpaceRepositoryProvider;
    this.regionManagerProvider = regionManagerProvider;
  }

  /**
   * Takes the same ten providers in the same order as the constructor. Each parameter has a
   * distinct type, so passing them in the wrong order fails to compile instead of swapping values.
   */
  public static FieldInjector<LocksListFragment> create(
      InstanceProvider<ViewModelFactory> defaultViewModelFactoryProvider,
      InstanceProvider<LocationSourceState> locationReceiverProvider,
      InstanceProvider<BluetoothReceiver> bluetoothReceiverProvider,
      InstanceProvider<LockRepository> lockRepositoryProvider,
      InstanceProvider<PreferencesStore> sharedPreferencesProvider,
      InstanceProvider<TelemetryService> telemetryServiceProvider,
      InstanceProvider<NetworkReceiver> networkReceiverProvider,
      InstanceProvider<AuthorizationRepository> authorizationRepositoryProvider,
      InstanceProvider<CustomerSpaceRepository> customerSpaceRepositoryProvider,
      InstanceProvider<RegionManager> regionManagerProvider) {
    return new LocksListFragment_MembersInjector(defaultViewModelFactoryProvider, locationReceiverProvider, bluetoothReceiverProvider, lockRepositoryProvider, sharedPreferencesProvider, telemetryServiceProvider, networkReceiverProvider, authorizationRepositoryProvider, customerSpaceRepositoryProvider, regionManagerProvider);
  }

  /**
   * Provider calls run in this order, and a throw stops the rest. For example, if the telemetry
   * provider throws, the factory, location, Bluetooth, lock repository and preferences fields are
   * already set. The network receiver, authorization, customer space and region manager fields
   * keep whatever they held before.
   */
  @Override
  public void injectMembers(LocksListFragment instance) {
    instance.defaultViewModelFactory = ProviderReader.read(defaultViewModelFactoryProvider);
    injectLocationReceiver(instance, locationReceiverProvider.get());
    injectBluetoothReceiver(instance, bluetoothReceiverProvider.get());
    injectLockRepository(instance, lockRepositoryProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectTelemetryService(instance, telemetryServiceProvider.get());
    injectNetworkReceiver(instance, networkReceiverProvider.get());
    injectAuthorizationRepository(instance, authorizationRepositoryProvider.get());
    injectCustomerSpaceRepository(instance, customerSpaceRepositoryProvider.get());
    injectRegionManager(instance, regionManagerProvider.get());
  }

  /**
   * Each static helper here performs one field write and nothing else, so calling one alone or
   * calling it twice just replaces that field.
   */
  public static void injectLocationReceiver(LocksListFragment instance,
      LocationSourceState locationReceiver) {
    instance.locationReceiver = locationReceiver;
  }

  public static void injectBluetoothReceiver(LocksListFragment instance,
      BluetoothReceiver bluetoothReceiver) {
    instance.bluetoothReceiver = bluetoothReceiver;
  }

  public static void injectLockRepository(LocksListFragment instance,
      LockRepository lockRepository) {
    instance.lockRepository = lockRepository;
  }

  /**
   * The PreferencesStore lands in the fragment field named sharedPreferences.
   */
  public static void injectSharedPreferences(LocksListFragment instance,
      PreferencesStore sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectTelemetryService(LocksListFragment instance,
      TelemetryService telemetryService) {
    instance.telemetryService = telemetryService;
  }

  public static void injectNetworkReceiver(LocksListFragment instance,
      NetworkReceiver networkReceiver) {
    instance.networkReceiver = networkReceiver;
  }

  public static void injectAuthorizationRepository(LocksListFragment instance,
      AuthorizationRepository authorizationRepository) {
    instance.authorizationRepository = authorizationRepository;
  }

  public static void injectCustomerSpaceRepository(LocksListFragment instance,
      CustomerSpaceRepository customerSpaceRepository) {
    instance.customerSpaceRepository = customerSpaceRepository;
  }

  /**
   * Last helper in the injection order; the region manager is assigned only after every earlier
   * provider has returned.
   */
  public static void injectRegionManager(LocksListFragment instance,
      RegionManager regionManager) {
    instance.regionManager = regionManager;
  }
}
