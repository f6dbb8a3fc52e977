/*
 * Gives Dagger the OkHttpClient binding: get() pulls the logging interceptor and the
 * ServerAvailabilityInterceptor from their providers and passes them to ApiModule.provideClient.
 * The static method also serves callers that already hold the arguments, and a null result fails
 * at once with the @Provides message.
 */
package com.valvira.tennispalpro.modules;

import com.valvira.tennispalpro.api.ServerAvailabilityInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class ApiModule_ProvideClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<Interceptor> loggerProvider;

  private final Provider<ServerAvailabilityInterceptor> availabilityInterceptorProvider;

  public ApiModule_ProvideClientFactory(ApiModule module,
      Provider<Interceptor> loggerProvider,
      Provider<ServerAvailabilityInterceptor> availabilityInterceptorProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.availabilityInterceptorProvider = availabilityInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The providers are read on every call and provideClient builds a new client each time, so two
    // get() calls give two separate OkHttpClient objects.
    return provideClient(module, loggerProvider.get(), availabilityInterceptorProvider.get());
  }

  public static ApiModule_ProvideClientFactory create(ApiModule module,
      Provider<Interceptor> loggerProvider,
      Provider<ServerAvailabilityInterceptor> availabilityInterceptorProvider) {
    return new ApiModule_ProvideClientFactory(module, loggerProvider, availabilityInterceptorProvider);
  }

  public static OkHttpClient provideClient(ApiModule instance, Interceptor logger,
      ServerAvailabilityInterceptor availabilityInterceptor) {
    return Preconditions.checkNotNull(instance.provideClient(logger, availabilityInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
