/*
 * Gives Dagger the Retrofit binding by reading a Context, a DispatcherResponse and an OkHttpClient
 * from their providers and passing them to ApiModule.provideRetrofit, which picks the base URL. A
 * null Retrofit is rejected with the @Provides message.
 */
package com.valvira.tennispalpro.modules;

import android.content.Context;

import com.valvira.tennispalpro.data.DispatcherResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DispatcherResponse> dispatcherResponseProvider;

  private final Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvideRetrofitFactory(ApiModule module, Provider<Context> contextProvider,
      Provider<DispatcherResponse> dispatcherResponseProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dispatcherResponseProvider = dispatcherResponseProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Arguments are fetched in parameter order, so the OkHttpClient is built before
    // provideRetrofit looks at the response or starts the alert screen.
    return provideRetrofit(module, contextProvider.get(), dispatcherResponseProvider.get(), clientProvider.get());
  }

  public static ApiModule_ProvideRetrofitFactory create(ApiModule module,
      Provider<Context> contextProvider, Provider<DispatcherResponse> dispatcherResponseProvider,
      Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvideRetrofitFactory(module, contextProvider, dispatcherResponseProvider, clientProvider);
  }

  public static Retrofit provideRetrofit(ApiModule instance, Context context,
      DispatcherResponse dispatcherResponse, OkHttpClient client) {
    // Only the returned Retrofit is null-checked; the dispatcher response goes to the module as it
    // is, null included.
    return Preconditions.checkNotNull(instance.provideRetrofit(context, dispatcherResponse, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
