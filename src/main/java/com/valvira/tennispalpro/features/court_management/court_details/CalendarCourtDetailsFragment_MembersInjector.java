/*
 * Fills the two @Inject fields of CalendarCourtDetailsFragment from Dagger providers.
 * injectMembers asks each provider for one instance and writes it straight into the fragment's
 * package-visible field. The fragment's onCreate must run this before it uses user or iApiClient.
 */
package com.valvira.tennispalpro.features.court_management.court_details;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.UserDetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CalendarCourtDetailsFragment_MembersInjector implements MembersInjector<CalendarCourtDetailsFragment> {
  private final Provider<UserDetails> userProvider;

  private final Provider<IApiClient> iApiClientProvider;

  public CalendarCourtDetailsFragment_MembersInjector(
      Provider<UserDetails> userProvider, Provider<IApiClient> iApiClientProvider) {
    this.userProvider = userProvider;
    this.iApiClientProvider = iApiClientProvider;
  }

  public static MembersInjector<CalendarCourtDetailsFragment> create(
      Provider<UserDetails> userProvider, Provider<IApiClient> iApiClientProvider) {
    return new CalendarCourtDetailsFragment_MembersInjector(userProvider, iApiClientProvider);
  }

  @Override
  public void injectMembers(CalendarCourtDetailsFragment instance) {
    // The user is set first, then the API client. Each injection calls get() again, so whether
    // instances are shared depends on how the providers are scoped.
    injectUser(instance, userProvider.get());
    injectIApiClient(instance, iApiClientProvider.get());
  }

  public static void injectUser(CalendarCourtDetailsFragment instance, UserDetails user) {
    instance.user = user;
  }

  public static void injectIApiClient(CalendarCourtDetailsFragment instance, IApiClient iApiClient) {
    instance.iApiClient = iApiClient;
  }
}
