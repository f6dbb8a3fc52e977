/*
 * Injects a user and an API client into CourtReservationSelectionSingleDayFragment. It stores one
 * provider for each, and injectMembers reads both and assigns them directly to the fragment's
 * fields, first the user and then the client. The static inject methods can also set a single
 * field without an injector, and a null value is stored as it is.
 */
package com.valvira.tennispalpro.features.court_management.court_reservation;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.UserDetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourtReservationSelectionSingleDayFragment_MembersInjector implements MembersInjector<CourtReservationSelectionSingleDayFragment> {
  private final Provider<UserDetails> userProvider;

  private final Provider<IApiClient> iApiClientProvider;

  public CourtReservationSelectionSingleDayFragment_MembersInjector(
      Provider<UserDetails> userProvider, Provider<IApiClient> iApiClientProvider) {
    this.userProvider = userProvider;
    this.iApiClientProvider = iApiClientProvider;
  }

  public static MembersInjector<CourtReservationSelectionSingleDayFragment> create(
      Provider<UserDetails> userProvider, Provider<IApiClient> iApiClientProvider) {
    return new CourtReservationSelectionSingleDayFragment_MembersInjector(userProvider, iApiClientProvider);
  }

  @Override
  public void injectMembers(CourtReservationSelectionSingleDayFragment instance) {
    // Each get() call takes a new value from its provider for this fragment. Whether two fragments
    // share one instance depends on how the providers are scoped.
    injectUser(instance, userProvider.get());
    injectIApiClient(instance, iApiClientProvider.get());
  }

  public static void injectUser(CourtReservationSelectionSingleDayFragment instance,
      UserDetails user) {
    instance.user = user;
  }

  public static void injectIApiClient(CourtReservationSelectionSingleDayFragment instance,
      IApiClient iApiClient) {
    instance.iApiClient = iApiClient;
  }
}
