/*
 * Fills SearchCourtFragment's injected fields from five Dagger Providers. create and the
 * constructor only store the providers. injectMembers calls get() on each provider once per call
 * and hands the value to the matching static inject method, which assigns the fragment field
 * directly. Each static method can also be called alone to set one field.
 */
package com.valvira.tennispalpro.features.court_management.map;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.api.IPaymentClient;
import com.valvira.tennispalpro.api.repos.PaymentInfoRepo;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.modules.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchCourtFragment_MembersInjector implements MembersInjector<SearchCourtFragment> {
  private final Provider<UserDetails> userProvider;

  private final Provider<IApiClient> iApiClientProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<IPaymentClient> apiPaymentProvider;

  private final Provider<PaymentInfoRepo> paymentInfoRepoProvider;

  public SearchCourtFragment_MembersInjector(Provider<UserDetails> userProvider,
      Provider<IApiClient> iApiClientProvider, Provider<UserManager> userManagerProvider,
      Provider<IPaymentClient> apiPaymentProvider,
      Provider<PaymentInfoRepo> paymentInfoRepoProvider) {
    this.userProvider = userProvider;
    this.iApiClientProvider = iApiClientProvider;
    this.userManagerProvider = userManagerProvider;
    this.apiPaymentProvider = apiPaymentProvider;
    this.paymentInfoRepoProvider = paymentInfoRepoProvider;
  }

  public static MembersInjector<SearchCourtFragment> create(
      Provider<UserDetails> userProvider, Provider<IApiClient> iApiClientProvider,
      Provider<UserManager> userManagerProvider, Provider<IPaymentClient> apiPaymentProvider,
      Provider<PaymentInfoRepo> paymentInfoRepoProvider) {
    return new SearchCourtFragment_MembersInjector(userProvider, iApiClientProvider, userManagerProvider, apiPaymentProvider, paymentInfoRepoProvider);
  }

  @Override
  public void injectMembers(SearchCourtFragment instance) {
    // Fields are set in this order: user, API client, user manager, payment client, then payment
    // info repo. Whether get() returns a shared or a new instance depends on how each binding is
    // scoped.
    injectUser(instance, userProvider.get());
    injectIApiClient(instance, iApiClientProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectApiPayment(instance, apiPaymentProvider.get());
    injectPaymentInfoRepo(instance, paymentInfoRepoProvider.get());
  }

  public static void injectUser(SearchCourtFragment instance, UserDetails user) {
    // Direct assignment requires each target field to be non-private and visible from this
    // package.
    instance.user = user;
  }

  public static void injectIApiClient(SearchCourtFragment instance, IApiClient iApiClient) {
    instance.iApiClient = iApiClient;
  }

  public static void injectUserManager(SearchCourtFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectApiPayment(SearchCourtFragment instance, IPaymentClient apiPayment) {
    instance.apiPayment = apiPayment;
  }

  public static void injectPaymentInfoRepo(SearchCourtFragment instance,
      PaymentInfoRepo paymentInfoRepo) {
    instance.paymentInfoRepo = paymentInfoRepo;
  }
}
