/*
 * Fills the two injected fields of an EnterPhoneFragment, the API client and the user manager, by
 * pulling one object from each provider stored at construction. injectMembers runs the two setters
 * in a fixed order. The static setters can also be called directly with a ready object, bypassing
 * the providers. Because they write the fields directly, those fields must stay visible to this
 * package.
 */
package com.valvira.tennispalpro.features.coach_signin;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.modules.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnterPhoneFragment_MembersInjector implements MembersInjector<EnterPhoneFragment> {
  private final Provider<IApiClient> iApiClientProvider;

  private final Provider<UserManager> userManagerProvider;

  public EnterPhoneFragment_MembersInjector(Provider<IApiClient> iApiClientProvider,
      Provider<UserManager> userManagerProvider) {
    this.iApiClientProvider = iApiClientProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<EnterPhoneFragment> create(Provider<IApiClient> iApiClientProvider,
      Provider<UserManager> userManagerProvider) {
    return new EnterPhoneFragment_MembersInjector(iApiClientProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(EnterPhoneFragment instance) {
    injectIApiClient(instance, iApiClientProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectIApiClient(EnterPhoneFragment instance, IApiClient iApiClient) {
    instance.iApiClient = iApiClient;
  }

  public static void injectUserManager(EnterPhoneFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
