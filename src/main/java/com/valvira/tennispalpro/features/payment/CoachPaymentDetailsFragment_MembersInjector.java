/*
 * Fills a CoachPaymentDetailsFragment's two injected fields from providers. injectMembers asks
 * each provider for a value on every call and hands it to the matching static setter, which writes
 * the package-visible field directly. create only wraps the two providers, and nothing is injected
 * until injectMembers runs.
 */
package com.valvira.tennispalpro.features.payment;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.UserDetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoachPaymentDetailsFragment_MembersInjector implements MembersInjector<CoachPaymentDetailsFragment> {
  private final Provider<UserDetails> userProvider;

  private final Provider<IApiClient> apiPaymentProvider;

  public CoachPaymentDetailsFragment_MembersInjector(Provider<UserDetails> userProvider, Provider<IApiClient> apiPaymentProvider) {
    this.userProvider = userProvider;
    this.apiPaymentProvider = apiPaymentProvider;
  }

  @Override
  public void injectMembers(CoachPaymentDetailsFragment instance) {
    injectUser(instance, userProvider.get());
    injectApiPayment(instance, apiPaymentProvider.get());
  }

  public static MembersInjector<CoachPaymentDetailsFragment> create(Provider<UserDetails> userProvider, Provider<IApiClient> apiPaymentProvider) {
      return new CoachPaymentDetailsFragment_MembersInjector(userProvider, apiPaymentProvider);
  }

  /**
   * Writes the field without a null check, so a null user is stored as is.
   */
  public static void injectUser(CoachPaymentDetailsFragment instance, UserDetails user) {
    instance.user = user;
  }

  public static void injectApiPayment(CoachPaymentDetailsFragment instance, IApiClient apiPayment) {
    instance.apiPayment = apiPayment;
  }
}
