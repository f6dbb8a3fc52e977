/*
 * Fills PlayerLoginFormFragment's injected API client and user manager from providers.
 * injectMembers fetches one object from each provider per call and assigns it directly to the
 * fragment's package-visible field. The static inject methods set a single field and can be called
 * on their own.
 */
package com.valvira.tennispalpro.features.signuplogin;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.modules.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerLoginFormFragment_MembersInjector implements MembersInjector<PlayerLoginFormFragment> {
  private final Provider<IApiClient> iApiClientProvider;

  private final Provider<UserManager> userManagerProvider;

  public PlayerLoginFormFragment_MembersInjector(
      Provider<IApiClient> iApiClientProvider, Provider<UserManager> userManagerProvider) {
    this.iApiClientProvider = iApiClientProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<PlayerLoginFormFragment> create(
      Provider<IApiClient> iApiClientProvider, Provider<UserManager> userManagerProvider) {
    return new PlayerLoginFormFragment_MembersInjector(iApiClientProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(PlayerLoginFormFragment instance) {
    // get() is called on each injection, so whether instances are shared depends on how each
    // provider is scoped.
    injectIApiClient(instance, iApiClientProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectIApiClient(PlayerLoginFormFragment instance, IApiClient iApiClient) {
    instance.iApiClient = iApiClient;
  }

  public static void injectUserManager(PlayerLoginFormFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
