/*
 * Assigns the fragment's injected user and apiPayment fields from two providers. injectMembers
 * fetches one value from each provider per call and writes it straight into the fields. Those
 * fields are package-private, and this class shares the fragment's package, so it can set them
 * directly. The static inject methods each set a single field and work without an injector
 * instance.
 */
package com.valvira.tennispalpro.features.payment;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.UserDetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddPaymentsFragment_MembersInjector implements MembersInjector<AddPaymentsFragment> {
  private final Provider<UserDetails> userProvider;

  private final Provider<IApiClient> apiPaymentProvider;

  public AddPaymentsFragment_MembersInjector(Provider<UserDetails> userProvider,
      Provider<IApiClient> apiPaymentProvider) {
    this.userProvider = userProvider;
    this.apiPaymentProvider = apiPaymentProvider;
  }

  public static MembersInjector<AddPaymentsFragment> create(
      Provider<UserDetails> userProvider, Provider<IApiClient> apiPaymentProvider) {
    return new AddPaymentsFragment_MembersInjector(userProvider, apiPaymentProvider);
  }

  @Override
  public void injectMembers(AddPaymentsFragment instance) {
    injectUser(instance, userProvider.get());
    injectApiPayment(instance, apiPaymentProvider.get());
  }

  public static void injectUser(AddPaymentsFragment instance, UserDetails user) {
    instance.user = user;
  }

  public static void injectApiPayment(AddPaymentsFragment instance, IApiClient apiPayment) {
    instance.apiPayment = apiPayment;
  }
}
