package com.valvira.tennispalpro.modules;

import com.valvira.tennispalpro.api.IDispatcherClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies IDispatcherClient from the dispatcher Retrofit current at each get().
 */
public final class DispatcherModule_ProvideApiServiceFactory implements Factory<IDispatcherClient> {
  private final DispatcherModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DispatcherModule_ProvideApiServiceFactory(DispatcherModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IDispatcherClient get() {
    return provideApiService(module, retrofitProvider.get());
  }

  public static DispatcherModule_ProvideApiServiceFactory create(DispatcherModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DispatcherModule_ProvideApiServiceFactory(module, retrofitProvider);
  }

  public static IDispatcherClient provideApiService(DispatcherModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
