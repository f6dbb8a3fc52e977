/*
 * Supplies IPaymentClient: each get() takes the secure Retrofit from its provider and hands it to
 * UserModule.providePaymentService, which calls retrofit.create, so every request yields a new
 * proxy. The static create and providePaymentService methods allow wiring without new or calling
 * the module with a Retrofit already in hand.
 */
package com.valvira.tennispalpro.modules;

import com.valvira.tennispalpro.api.IPaymentClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserModule_ProvidePaymentServiceFactory implements Factory<IPaymentClient> {
  private final UserModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UserModule_ProvidePaymentServiceFactory(UserModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IPaymentClient get() {
    return providePaymentService(module, retrofitProvider.get());
  }

  public static UserModule_ProvidePaymentServiceFactory create(UserModule module,
      Provider<Retrofit> retrofitProvider) {
    return new UserModule_ProvidePaymentServiceFactory(module, retrofitProvider);
  }

  public static IPaymentClient providePaymentService(UserModule instance, Retrofit retrofit) {
    // A null service throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePaymentService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
