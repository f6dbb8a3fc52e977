/*
 * Sets the three dependency fields of a NewEditProfileFragment from Dagger providers captured at
 * construction. injectMembers asks each provider for a value in a fixed order: API client, then
 * user manager, then user details. Each value is assigned straight to the matching fragment field.
 * The static inject methods set one field each and can also be called on their own.
 */
package com.valvira.tennispalpro.features.profile;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.modules.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewEditProfileFragment_MembersInjector implements MembersInjector<NewEditProfileFragment> {
  private final Provider<IApiClient> iApiClientProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<UserDetails> userProvider;

  public NewEditProfileFragment_MembersInjector(Provider<IApiClient> iApiClientProvider,
      Provider<UserManager> userManagerProvider, Provider<UserDetails> userProvider) {
    this.iApiClientProvider = iApiClientProvider;
    this.userManagerProvider = userManagerProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<NewEditProfileFragment> create(
      Provider<IApiClient> iApiClientProvider, Provider<UserManager> userManagerProvider,
      Provider<UserDetails> userProvider) {
    return new NewEditProfileFragment_MembersInjector(iApiClientProvider, userManagerProvider, userProvider);
  }

  @Override
  public void injectMembers(NewEditProfileFragment instance) {
    // get() is called again on every injectMembers call, so whether two fragments share an
    // instance depends on how the provider is scoped; no null check is made on the result.
    injectIApiClient(instance, iApiClientProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectUser(instance, userProvider.get());
  }

  public static void injectIApiClient(NewEditProfileFragment instance, IApiClient iApiClient) {
    instance.iApiClient = iApiClient;
  }

  public static void injectUserManager(NewEditProfileFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectUser(NewEditProfileFragment instance, UserDetails user) {
    instance.user = user;
  }
}
