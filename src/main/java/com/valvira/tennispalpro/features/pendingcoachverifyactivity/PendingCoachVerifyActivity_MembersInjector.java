/*
 * Supplies a PendingCoachVerifyActivity with its user manager and API client from the given
 * providers, and also fills the base activity's user manager field. create wraps the two
 * providers, and injectMembers then writes each field through the static setters.
 */
package com.valvira.tennispalpro.features.pendingcoachverifyactivity;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.features.base.BaseUserActivity_MembersInjector;
import com.valvira.tennispalpro.modules.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PendingCoachVerifyActivity_MembersInjector implements MembersInjector<PendingCoachVerifyActivity> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<IApiClient> iApiClientProvider;

  public PendingCoachVerifyActivity_MembersInjector(
      Provider<UserManager> userManagerProvider, Provider<IApiClient> iApiClientProvider) {
    this.userManagerProvider = userManagerProvider;
    this.iApiClientProvider = iApiClientProvider;
  }

  public static MembersInjector<PendingCoachVerifyActivity> create(
      Provider<UserManager> userManagerProvider, Provider<IApiClient> iApiClientProvider) {
    return new PendingCoachVerifyActivity_MembersInjector(
        userManagerProvider, iApiClientProvider);
  }

  @Override
  public void injectMembers(PendingCoachVerifyActivity instance) {
    // The base-class field and this class's own userManager field are each filled from a separate
    // get() call. They hold the same object only if the provider hands out one shared instance.
    BaseUserActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectIApiClient(instance, iApiClientProvider.get());
  }

  public static void injectUserManager(
      PendingCoachVerifyActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectIApiClient(
      PendingCoachVerifyActivity instance, IApiClient iApiClient) {
    instance.iApiClient = iApiClient;
  }
}
