package com.valvira.tennispalpro.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Supplies the dispatcher Retrofit (qualified "dispatcher"). The client is resolved first on each
 * get(), which also hands the module its Context through the availability interceptor.
 */
public final class DispatcherModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final DispatcherModule module;

  private final Provider<OkHttpClient> clientProvider;

  public DispatcherModule_ProvideRetrofitFactory(DispatcherModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(module, clientProvider.get());
  }

  public static DispatcherModule_ProvideRetrofitFactory create(DispatcherModule module,
      Provider<OkHttpClient> clientProvider) {
    return new DispatcherModule_ProvideRetrofitFactory(module, clientProvider);
  }

  public static Retrofit provideRetrofit(DispatcherModule instance, OkHttpClient client) {
    return Preconditions.checkNotNull(instance.provideRetrofit(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
