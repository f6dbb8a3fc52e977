/*
 * Supplies ISecureClient to the graph: each get() pulls the secure Retrofit from its provider and
 * passes it to UserModule.provideApiService, which calls retrofit.create, so each request yields a
 * new service proxy. The static create and provideApiService methods let a caller wire the factory
 * or call the module directly with arguments it has already resolved.
 */
package com.valvira.tennispalpro.modules;

import com.valvira.tennispalpro.api.ISecureClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserModule_ProvideApiServiceFactory implements Factory<ISecureClient> {
  private final UserModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UserModule_ProvideApiServiceFactory(UserModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ISecureClient get() {
    return provideApiService(module, retrofitProvider.get());
  }

  public static UserModule_ProvideApiServiceFactory create(UserModule module, Provider<Retrofit> retrofitProvider) {
    return new UserModule_ProvideApiServiceFactory(module, retrofitProvider);
  }

  public static ISecureClient provideApiService(UserModule instance, Retrofit retrofit) {
    // A null return throws NullPointerException with this message instead of reaching an injected
    // field.
    return Preconditions.checkNotNull(instance.provideApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
