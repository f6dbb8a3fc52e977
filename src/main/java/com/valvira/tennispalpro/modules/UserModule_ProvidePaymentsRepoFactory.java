/*
 * Supplies PaymentInfoRepo by resolving IPaymentClient on each get() and passing it to
 * UserModule.providePaymentsRepo. Resolving that client pulls the secure Retrofit and its
 * OkHttpClient, so every request repeats the chain and returns a new repository. The static create
 * and providePaymentsRepo methods let callers wire the factory or call the module directly with a
 * client they already hold.
 */
package com.valvira.tennispalpro.modules;

import com.valvira.tennispalpro.api.IPaymentClient;
import com.valvira.tennispalpro.api.repos.PaymentInfoRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvidePaymentsRepoFactory implements Factory<PaymentInfoRepo> {
  private final UserModule module;

  private final Provider<IPaymentClient> apiPaymentProvider;

  public UserModule_ProvidePaymentsRepoFactory(UserModule module,
      Provider<IPaymentClient> apiPaymentProvider) {
    this.module = module;
    this.apiPaymentProvider = apiPaymentProvider;
  }

  @Override
  public PaymentInfoRepo get() {
    return providePaymentsRepo(module, apiPaymentProvider.get());
  }

  public static UserModule_ProvidePaymentsRepoFactory create(UserModule module,
      Provider<IPaymentClient> apiPaymentProvider) {
    return new UserModule_ProvidePaymentsRepoFactory(module, apiPaymentProvider);
  }

  public static PaymentInfoRepo providePaymentsRepo(UserModule instance, IPaymentClient apiPayment) {
    // If the module returns null, this throws NullPointerException with the message instead of
    // injecting it.
    return Preconditions.checkNotNull(instance.providePaymentsRepo(apiPayment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
