/*
 * Sets the fragment's two injected fields from providers. injectMembers takes one value from each
 * provider per call and assigns user and iApiClient directly, so those fields must be visible
 * within the package rather than private. The static injectUser and injectIApiClient setters can
 * also be called on their own.
 */
package com.valvira.tennispalpro.features.court_management.reservation_summary;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.UserDetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourtReservationSummaryFragment_MembersInjector implements MembersInjector<CourtReservationSummaryFragment> {
  private final Provider<UserDetails> userProvider;

  private final Provider<IApiClient> iApiClientProvider;

  public CourtReservationSummaryFragment_MembersInjector(Provider<UserDetails> userProvider, Provider<IApiClient> iApiClientProvider) {  
    this.userProvider = userProvider;
    this.iApiClientProvider = iApiClientProvider;
  }

  public static MembersInjector<CourtReservationSummaryFragment> create(Provider<UserDetails> userProvider, Provider<IApiClient> iApiClientProvider) {  
      return new CourtReservationSummaryFragment_MembersInjector(userProvider, iApiClientProvider);
  }

  @Override
  public void injectMembers(CourtReservationSummaryFragment instance) {  
    // Each injection calls get() on both providers, so whether the fragment receives a shared or a
    // new instance depends on the provider.
    injectUser(instance, userProvider.get());
    injectIApiClient(instance, iApiClientProvider.get());
  }

  public static void injectUser(CourtReservationSummaryFragment instance, UserDetails user) {  
    instance.user = user;
  }

  public static void injectIApiClient(CourtReservationSummaryFragment instance, IApiClient iApiClient) {  
    instance.iApiClient = iApiClient;
  }
}
