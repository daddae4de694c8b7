/*
 * Injects a NewPasswordFragment with a view model factory and an AuthenticationUtil taken from
 * providers stored at construction. The fragment's authentication helper is obtained only when
 * injectMembers runs, not when the injector is built.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import com.evvelix.enterprise.vaultenterprise.utils.AuthenticationUtil;

import o.FieldInjector;
import o.InstanceProvider;
import o.ProviderReader;
import o.ViewModelFactory;

public final class NewPasswordFragment_MembersInjector implements FieldInjector<NewPasswordFragment> {
  private final InstanceProvider<ViewModelFactory> defaultViewModelFactoryProvider;

  private final InstanceProvider<AuthenticationUtil> authenticationUtilProvider;

  public NewPasswordFragment_MembersInjector(
      InstanceProvider<ViewModelFactory> defaultViewModelFactoryProvider,
      InstanceProvider<AuthenticationUtil> authenticationUtilProvider) {
    this.defaultViewModelFactoryProvider = defaultViewModelFactoryProvider;
    this.authenticationUtilProvider = authenticationUtilProvider;
  }

  public static FieldInjector<NewPasswordFragment> create(
      InstanceProvider<ViewModelFactory> defaultViewModelFactoryProvider,
      InstanceProvider<AuthenticationUtil> authenticationUtilProvider) {
    return new NewPasswordFragment_MembersInjector(defaultViewModelFactoryProvider, authenticationUtilProvider);
  }

  /**
   * The factory is written first, then the authentication helper. If the factory read throws,
   * authenticationUtil is left as it was.
   */
  @Override
  public void injectMembers(NewPasswordFragment instance) {
    instance.defaultViewModelFactory = ProviderReader.read(defaultViewModelFactoryProvider);
    injectAuthenticationUtil(instance, authenticationUtilProvider.get());
  }

  /**
   * Static single-field write, usable without an injector; a repeated call replaces the earlier
   * helper.
   */
  public static void injectAuthenticationUtil(NewPasswordFragment instance,
      AuthenticationUtil authenticationUtil) {
    instance.authenticationUtil = authenticationUtil;
  }
}
