/*
 * Sets the two injected fields of CourtCheckoutEndFragment from Dagger providers. injectMembers
 * takes one value from each provider per call, user first and then the API client, and hands each
 * to a static setter. The setters can assign the fragment's package-private fields directly
 * because this class shares its package.
 */
package com.valvira.tennispalpro.features.court_management.checkout;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.UserDetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourtCheckoutEndFragment_MembersInjector implements MembersInjector<CourtCheckoutEndFragment> {
  private final Provider<UserDetails> userProvider;

  private final Provider<IApiClient> iApiClientProvider;

  public CourtCheckoutEndFragment_MembersInjector(
      Provider<UserDetails> userProvider, Provider<IApiClient> iApiClientProvider) {
    this.userProvider = userProvider;
    this.iApiClientProvider = iApiClientProvider;
  }

  public static MembersInjector<CourtCheckoutEndFragment> create(
      Provider<UserDetails> userProvider, Provider<IApiClient> iApiClientProvider) {
    return new CourtCheckoutEndFragment_MembersInjector(userProvider, iApiClientProvider);
  }

  @Override
  public void injectMembers(CourtCheckoutEndFragment instance) {
    // Providers are queried at injection time, not in the constructor, so each fragment gets
    // whatever the providers return when it is injected.
    injectUser(instance, userProvider.get());
    injectIApiClient(instance, iApiClientProvider.get());
  }

  public static void injectUser(CourtCheckoutEndFragment instance, UserDetails user) {
    instance.user = user;
  }

  public static void injectIApiClient(CourtCheckoutEndFragment instance, IApiClient iApiClient) {
    instance.iApiClient = iApiClient;
  }
}
