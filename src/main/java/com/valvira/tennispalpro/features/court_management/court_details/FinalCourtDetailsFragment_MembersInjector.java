/*
 * Dagger MembersInjector for FinalCourtDetailsFragment. It sets the fragment's paymentInfoRepo
 * field from a Provider that it holds and calls on each injection.
 */
package com.valvira.tennispalpro.features.court_management.court_details;

import com.valvira.tennispalpro.api.repos.PaymentInfoRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FinalCourtDetailsFragment_MembersInjector
    implements MembersInjector<FinalCourtDetailsFragment> {
  private final Provider<PaymentInfoRepo> paymentInfoRepoProvider;

  public FinalCourtDetailsFragment_MembersInjector(
      Provider<PaymentInfoRepo> paymentInfoRepoProvider) {
    this.paymentInfoRepoProvider = paymentInfoRepoProvider;
  }

  public static MembersInjector<FinalCourtDetailsFragment> create(
      Provider<PaymentInfoRepo> paymentInfoRepoProvider) {
    return new FinalCourtDetailsFragment_MembersInjector(paymentInfoRepoProvider);
  }

  @Override
  public void injectMembers(FinalCourtDetailsFragment instance) {
    // The provider is asked on every injection, so whether the same repo instance is returned each
    // time depends on the provider's binding.
    injectPaymentInfoRepo(instance, paymentInfoRepoProvider.get());
  }

  public static void injectPaymentInfoRepo(FinalCourtDetailsFragment instance,
      PaymentInfoRepo paymentInfoRepo) {
    // The field is written directly, so paymentInfoRepo must stay non-private and visible from
    // this package.
    instance.paymentInfoRepo = paymentInfoRepo;
  }
}
