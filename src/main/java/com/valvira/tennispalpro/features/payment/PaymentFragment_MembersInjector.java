/*
 * Assigns the three @Inject fields of a PaymentFragment from providers. injectMembers draws one
 * value from each provider, in the order user, secure client, payment client. It passes each value
 * to the matching static setter, which writes the package-visible field directly.
 */
package com.valvira.tennispalpro.features.payment;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.UserDetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentFragment_MembersInjector implements MembersInjector<PaymentFragment> {
  private final Provider<UserDetails> userProvider;

  private final Provider<ISecureClient> apiSecureProvider;

  private final Provider<IApiClient> apiPaymentProvider;

  /**
   * Providers are stored, not resolved, so no dependency is created until injectMembers runs.
   */
  public PaymentFragment_MembersInjector(
      Provider<UserDetails> userProvider,
      Provider<ISecureClient> apiSecureProvider,
      Provider<IApiClient> apiPaymentProvider) {
    this.userProvider = userProvider;
    this.apiSecureProvider = apiSecureProvider;
    this.apiPaymentProvider = apiPaymentProvider;
  }

  public static MembersInjector<PaymentFragment> create(
      Provider<UserDetails> userProvider,
      Provider<ISecureClient> apiSecureProvider,
      Provider<IApiClient> apiPaymentProvider) {
    return new PaymentFragment_MembersInjector(userProvider, apiSecureProvider, apiPaymentProvider);
  }

  @Override
  public void injectMembers(PaymentFragment instance) {
    // Each call asks the providers again; a provider's scope decides whether repeated injections
    // receive the same instance.
    injectUser(instance, userProvider.get());
    injectApiSecure(instance, apiSecureProvider.get());
    injectApiPayment(instance, apiPaymentProvider.get());
  }

  public static void injectUser(PaymentFragment instance, UserDetails user) {
    instance.user = user;
  }

  public static void injectApiSecure(PaymentFragment instance, ISecureClient apiSecure) {
    instance.apiSecure = apiSecure;
  }

  public static void injectApiPayment(PaymentFragment instance, IApiClient apiPayment) {
    instance.apiPayment = apiPayment;
  }
}
