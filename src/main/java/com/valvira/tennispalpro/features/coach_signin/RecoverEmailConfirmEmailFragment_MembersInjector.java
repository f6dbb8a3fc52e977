/*
 * Fills a RecoverEmailConfirmEmailFragment's API client and user manager fields, each from its own
 * provider stored at construction. injectMembers sets the API client first and the user manager
 * second, asking each provider on every call. Whether that yields a new object depends on the
 * provider. The static setters write the package-visible fields directly, so they can also inject
 * one field by hand.
 */
package com.valvira.tennispalpro.features.coach_signin;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.modules.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecoverEmailConfirmEmailFragment_MembersInjector implements MembersInjector<RecoverEmailConfirmEmailFragment> {
  private final Provider<IApiClient> iApiClientProvider;

  private final Provider<UserManager> userManagerProvider;

  public RecoverEmailConfirmEmailFragment_MembersInjector(Provider<IApiClient> iApiClientProvider,
      Provider<UserManager> userManagerProvider) {
    this.iApiClientProvider = iApiClientProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<RecoverEmailConfirmEmailFragment> create(
      Provider<IApiClient> iApiClientProvider, Provider<UserManager> userManagerProvider) {
    return new RecoverEmailConfirmEmailFragment_MembersInjector(
        iApiClientProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(RecoverEmailConfirmEmailFragment instance) {
    injectIApiClient(instance, iApiClientProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectIApiClient(
      RecoverEmailConfirmEmailFragment instance, IApiClient iApiClient) {
    instance.iApiClient = iApiClient;
  }

  public static void injectUserManager(
      RecoverEmailConfirmEmailFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
