/*
 * Dagger's members injector for InitialCourtDetailsFragment. It is built with one Provider per
 * injected field, and each injectMembers call takes a fresh value from every provider and assigns
 * the payment client, the user details and the payment info repo in that order. The fragment
 * triggers this from onCreate through its user component. The static setters work because the
 * fragment's fields are package-private and in the same package.
 */
package com.valvira.tennispalpro.features.court_management.court_details;

import com.valvira.tennispalpro.api.IPaymentClient;
import com.valvira.tennispalpro.api.repos.PaymentInfoRepo;
import com.valvira.tennispalpro.data.UserDetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InitialCourtDetailsFragment_MembersInjector implements MembersInjector<InitialCourtDetailsFragment> {
  private final Provider<IPaymentClient> apiPaymentProvider;
  private final Provider<UserDetails> userProvider;
  private final Provider<PaymentInfoRepo> paymentInfoRepoProvider;

  public InitialCourtDetailsFragment_MembersInjector(
      Provider<IPaymentClient> apiPaymentProvider,
      Provider<UserDetails> userProvider,
      Provider<PaymentInfoRepo> paymentInfoRepoProvider) {
    this.apiPaymentProvider = apiPaymentProvider;
    this.userProvider = userProvider;
    this.paymentInfoRepoProvider = paymentInfoRepoProvider;
  }

  public static MembersInjector<InitialCourtDetailsFragment> create(
      Provider<IPaymentClient> apiPaymentProvider,
      Provider<UserDetails> userProvider,
      Provider<PaymentInfoRepo> paymentInfoRepoProvider) {
    return new InitialCourtDetailsFragment_MembersInjector(
        apiPaymentProvider, userProvider, paymentInfoRepoProvider);
  }

  /**
   * Calls each provider's get() once per injection, so whether instances are shared depends on how
   * the providers are scoped.
   */
  @Override
  public void injectMembers(InitialCourtDetailsFragment instance) {
    injectApiPayment(instance, apiPaymentProvider.get());
    injectUser(instance, userProvider.get());
    injectPaymentInfoRepo(instance, paymentInfoRepoProvider.get());
  }

  /**
   * These static helpers assign fields directly and can be called one at a time, for example to
   * put a single dependency in place without using a provider.
   */
  public static void injectApiPayment(
      InitialCourtDetailsFragment instance, IPaymentClient apiPayment) {
    instance.apiPayment = apiPayment;
  }

  public static void injectUser(InitialCourtDetailsFragment instance, UserDetails user) {
    instance.user = user;
  }

  public static void injectPaymentInfoRepo(
      InitialCourtDetailsFragment instance, PaymentInfoRepo paymentInfoRepo) {
    instance.paymentInfoRepo = paymentInfoRepo;
  }
}
