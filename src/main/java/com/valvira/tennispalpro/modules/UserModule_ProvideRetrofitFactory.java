/*
 * Supplies the secure Retrofit by resolving Context, DispatcherResponse and the secure
 * OkHttpClient through their providers on every get() and passing all three to
 * UserModule.provideRetrofit. Since nothing is cached, each request may rebuild the client, update
 * the base URLs in Constants and, when the dispatcher response is unsuccessful, open the alert
 * screen again. Both services that depend on Retrofit go through this factory, so each of them
 * triggers that work once per request. The static create and provideRetrofit methods allow wiring
 * without new or a direct call with resolved arguments.
 */
package com.valvira.tennispalpro.modules;

import android.content.Context;

import com.valvira.tennispalpro.data.DispatcherResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class UserModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final UserModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DispatcherResponse> dispatcherResponseProvider;

  private final Provider<OkHttpClient> clientProvider;

  public UserModule_ProvideRetrofitFactory(UserModule module, Provider<Context> contextProvider,
      Provider<DispatcherResponse> dispatcherResponseProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dispatcherResponseProvider = dispatcherResponseProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates arguments left to right, so context and dispatcher response are fetched
    // before the OkHttpClient is built.
    return provideRetrofit(module, contextProvider.get(), dispatcherResponseProvider.get(), clientProvider.get());
  }

  public static UserModule_ProvideRetrofitFactory create(UserModule module,
      Provider<Context> contextProvider, Provider<DispatcherResponse> dispatcherResponseProvider,
      Provider<OkHttpClient> clientProvider) {
    return new UserModule_ProvideRetrofitFactory(module, contextProvider, dispatcherResponseProvider, clientProvider);
  }

  public static Retrofit provideRetrofit(UserModule instance, Context context,
      DispatcherResponse dispatcherResponse, OkHttpClient client) {
    // A null Retrofit throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRetrofit(context, dispatcherResponse, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
