/*
 * A Dagger MembersInjector for HomeFragment. It holds one Provider for each @Inject field, and
 * injectMembers asks each provider for an instance and writes it straight into the fragment. The
 * static inject methods set one field each and can be called on their own. create is the factory
 * the component uses.
 */
package com.valvira.tennispalpro.features.home;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.modules.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<IApiClient> iApiClientProvider;

  private final Provider<UserDetails> userDetailsProvider;

  private final Provider<UserManager> userManagerProvider;

  public HomeFragment_MembersInjector(
      Provider<IApiClient> iApiClientProvider,
      Provider<UserDetails> userDetailsProvider,
      Provider<UserManager> userManagerProvider) {
    this.iApiClientProvider = iApiClientProvider;
    this.userDetailsProvider = userDetailsProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<IApiClient> iApiClientProvider,
      Provider<UserDetails> userDetailsProvider,
      Provider<UserManager> userManagerProvider) {
    return new HomeFragment_MembersInjector(
        iApiClientProvider, userDetailsProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // Each provider's get is called on every injection, so whether fragments share an instance
    // depends on the binding's scope.
    injectIApiClient(instance, iApiClientProvider.get());
    injectUserDetails(instance, userDetailsProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectIApiClient(HomeFragment instance, IApiClient iApiClient) {
    // The field is written directly, so it cannot be private and must stay visible in this
    // package.
    instance.iApiClient = iApiClient;
  }

  public static void injectUserDetails(HomeFragment instance, UserDetails userDetails) {
    instance.userDetails = userDetails;
  }

  public static void injectUserManager(HomeFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
