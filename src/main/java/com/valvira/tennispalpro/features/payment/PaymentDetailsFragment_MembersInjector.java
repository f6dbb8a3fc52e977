/*
 * Fills the two injectable fields of a PaymentDetailsFragment from providers. injectMembers draws
 * one value from each provider and hands it to a static setter that writes the package-visible
 * field directly. The setters can also be called on their own to assign a field without a
 * provider.
 */
package com.valvira.tennispalpro.features.payment;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.UserDetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentDetailsFragment_MembersInjector implements MembersInjector<PaymentDetailsFragment> {
  private final Provider<UserDetails> userProvider;

  private final Provider<IApiClient> apiPaymentProvider;

  public PaymentDetailsFragment_MembersInjector(Provider<UserDetails> userProvider,
      Provider<IApiClient> apiPaymentProvider) {
    this.userProvider = userProvider;
    this.apiPaymentProvider = apiPaymentProvider;
  }

  public static MembersInjector<PaymentDetailsFragment> create(Provider<UserDetails> userProvider,
      Provider<IApiClient> apiPaymentProvider) {
    return new PaymentDetailsFragment_MembersInjector(userProvider, apiPaymentProvider);
  }

  @Override
  public void injectMembers(PaymentDetailsFragment instance) {
    // A fresh get() is made on every injection, so whether two fragments share one UserDetails or
    // one client depends on how the provider is scoped.
    injectUser(instance, userProvider.get());
    injectApiPayment(instance, apiPaymentProvider.get());
  }

  public static void injectUser(PaymentDetailsFragment instance, UserDetails user) {
    instance.user = user;
  }

  public static void injectApiPayment(PaymentDetailsFragment instance, IApiClient apiPayment) {
    instance.apiPayment = apiPayment;
  }
}
