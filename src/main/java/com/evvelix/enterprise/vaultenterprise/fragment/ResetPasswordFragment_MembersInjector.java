/*
 * Injects a ResetPasswordFragment with a view model factory and a TelemetryService, both read from
 * providers when injectMembers runs. The injector holds only the providers, so one instance can
 * serve many fragments.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import com.evvelix.enterprise.vaultenterprise.utils.TelemetryService;

import o.FieldInjector;
import o.InstanceProvider;
import o.ProviderReader;
import o.ViewModelFactory;

public final class ResetPasswordFragment_MembersInjector implements FieldInjector<ResetPasswordFragment> {
  private final InstanceProvider<ViewModelFactory> defaultViewModelFactoryProvider;

  private final InstanceProvider<TelemetryService> telemetryServiceProvider;

  public ResetPasswordFragment_MembersInjector(
      InstanceProvider<ViewModelFactory> defaultViewModelFactoryProvider,
      InstanceProvider<TelemetryService> telemetryServiceProvider) {
    this.defaultViewModelFactoryProvider = defaultViewModelFactoryProvider;
    this.telemetryServiceProvider = telemetryServiceProvider;
  }

  public static FieldInjector<ResetPasswordFragment> create(
      InstanceProvider<ViewModelFactory> defaultViewModelFactoryProvider,
      InstanceProvider<TelemetryService> telemetryServiceProvider) {
    return new ResetPasswordFragment_MembersInjector(defaultViewModelFactoryProvider, telemetryServiceProvider);
  }

  /**
   * Each call reads both providers anew. Whether fragments share one telemetry service therefore
   * depends on the provider, not on this class.
   */
  @Override
  public void injectMembers(ResetPasswordFragment instance) {
    instance.defaultViewModelFactory = ProviderReader.read(defaultViewModelFactoryProvider);
    injectTelemetryService(instance, telemetryServiceProvider.get());
  }

  /**
   * Only assigns the field; it can set or replace the telemetry service on a fragment without
   * going through injectMembers.
   */
  public static void injectTelemetryService(ResetPasswordFragment instance,
      TelemetryService telemetryService) {
    instance.telemetryService = telemetryService;
  }
}
