/*
 * Fills CalendarFragment's user and iApiClient fields from two providers. injectMembers gets one
 * value from each provider on every call and hands it to the static injectors. Those write
 * straight to the fields, which is why the fragment keeps them non-private.
 */
package com.valvira.tennispalpro.features.court_management.calendar;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.UserDetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CalendarFragment_MembersInjector implements MembersInjector<CalendarFragment> {
  private final Provider<UserDetails> userProvider;

  private final Provider<IApiClient> iApiClientProvider;

  public CalendarFragment_MembersInjector(Provider<UserDetails> userProvider,
      Provider<IApiClient> iApiClientProvider) {
    this.userProvider = userProvider;
    this.iApiClientProvider = iApiClientProvider;
  }

  public static MembersInjector<CalendarFragment> create(Provider<UserDetails> userProvider,
      Provider<IApiClient> iApiClientProvider) {
    return new CalendarFragment_MembersInjector(userProvider, iApiClientProvider);
  }

  @Override
  public void injectMembers(CalendarFragment instance) {
    // The providers are asked again on each call, so whether instances are shared depends on how
    // they are scoped.
    injectUser(instance, userProvider.get());
    injectIApiClient(instance, iApiClientProvider.get());
  }

  public static void injectUser(CalendarFragment instance, UserDetails user) {
    instance.user = user;
  }

  public static void injectIApiClient(CalendarFragment instance, IApiClient iApiClient) {
    instance.iApiClient = iApiClient;
  }
}
