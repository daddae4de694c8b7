/*
 * Fills the five dependency fields of a SettingsFragment: the view model factory, the
 * authorization and customer space repositories, telemetry and preferences. The providers are
 * stored at construction and read only inside injectMembers. That method writes the factory
 * directly, then calls four static helpers in a fixed order, each doing one plain field write.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository;
import com.evvelix.enterprise.vaultenterprise.repository.CustomerSpaceRepository;
import com.evvelix.enterprise.vaultenterprise.utils.TelemetryService;

import o.FieldInjector;
import o.InstanceProvider;
import o.PreferencesStore;
import o.ProviderReader;
import o.ViewModelFactory;

public final class SettingsFragment_MembersInjector implements FieldInjector<SettingsFragment> {
  /**
   * No static helper exists for the factory; injectMembers assigns it itself.
   */
  private final InstanceProvider<ViewModelFactory> defaultViewModelFactoryProvider;

  private final InstanceProvider<AuthorizationRepository> authorizationRepositoryProvider;

  private final InstanceProvider<TelemetryService> telemetryServiceProvider;

  /**
   * Supplies a PreferencesStore to the fragment field named sharedPreferences.
   */
  private final InstanceProvider<PreferencesStore> sharedPreferencesProvider;

  private final InstanceProvider<CustomerSpaceRepository> customerSpaceRepositoryProvider;

  /**
   * Storing the providers has no side effects; all lookups are deferred to injectMembers.
   */
  public SettingsFragment_MembersInjector(
      InstanceProvider<ViewModelFactory> defaultViewModelFactoryProvider,
      InstanceProvider<AuthorizationRepository> authorizationRepositoryProvider,
      InstanceProvider<TelemetryService> telemetryServiceProvider,
      InstanceProvider<PreferencesStore> sharedPreferencesProvider,
      InstanceProvider<CustomerSpaceRepository> customerSpaceRepositoryProvider) {
    this.defaultViewModelFactoryProvider = defaultViewModelFactoryProvider;
    this.authorizationRepositoryProvider = authorizationRepositoryProvider;
    this.telemetryServiceProvider = telemetryServiceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.customerSpaceRepositoryProvider = customerSpaceRepositoryProvider;
  }

  /**
   * Same five providers in the same order as the constructor. The parameter types all differ, so a
   * misordered call does not compile.
   */
  public static FieldInjector<SettingsFragment> create(
      InstanceProvider<ViewModelFactory> defaultViewModelFactoryProvider,
      InstanceProvider<AuthorizationRepository> authorizationRepositoryProvider,
      InstanceProvider<TelemetryService> telemetryServiceProvider,
      InstanceProvider<PreferencesStore> sharedPreferencesProvider,
      InstanceProvider<CustomerSpaceRepository> customerSpaceRepositoryProvider) {
    return new SettingsFragment_MembersInjector(defaultViewModelFactoryProvider, authorizationRepositoryProvider, telemetryServiceProvider, sharedPreferencesProvider, customerSpaceRepositoryProvider);
  }

  /**
   * Reads the providers in this order, one get each per call. For example, if the preferences
   * provider throws, the factory, authorization repository and telemetry service are already set,
   * while the customer space repository keeps its earlier value.
   */
  @Override
  public void injectMembers(SettingsFragment instance) {
    instance.defaultViewModelFactory = ProviderReader.read(defaultViewModelFactoryProvider);
    injectAuthorizationRepository(instance, authorizationRepositoryProvider.get());
    injectTelemetryService(instance, telemetryServiceProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectCustomerSpaceRepository(instance, customerSpaceRepositoryProvider.get());
  }

  /**
   * Single assignment that replaces any repository already on the fragment.
   */
  public static void injectAuthorizationRepository(SettingsFragment instance,
      AuthorizationRepository authorizationRepository) {
    instance.authorizationRepository = authorizationRepository;
  }

  public static void injectTelemetryService(SettingsFragment instance,
      TelemetryService telemetryService) {
    instance.telemetryService = telemetryService;
  }

  /**
   * The only path in this class that sets the fragment's preferences field; nothing else is
   * touched.
   */
  public static void injectSharedPreferences(SettingsFragment instance,
      PreferencesStore sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * Final step of injectMembers; it runs only after every earlier provider has returned without
   * throwing.
   */
  public static void injectCustomerSpaceRepository(SettingsFragment instance,
      CustomerSpaceRepository customerSpaceRepository) {
    instance.customerSpaceRepository = customerSpaceRepository;
  }
}
