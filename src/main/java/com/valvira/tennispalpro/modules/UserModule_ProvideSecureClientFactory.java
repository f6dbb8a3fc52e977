/*
 * Supplies the secure OkHttpClient by resolving the logging interceptor, the availability
 * interceptor and the auth interceptor through their providers on each get() and passing them to
 * UserModule.provideSecureClient. The order in which providers are resolved here does not set the
 * order of the interceptors; the module adds them to the builder as auth, availability, then
 * logger. Resolving the auth interceptor also resolves UserDetails, and the module reads the same
 * details to pick timeouts, so both agree on the user. Every call builds a new client. The static
 * create and provideSecureClient methods let callers wire the factory or call the module directly.
 */
package com.valvira.tennispalpro.modules;

import com.valvira.tennispalpro.api.AuthInterceptor;
import com.valvira.tennispalpro.api.ServerAvailabilityInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class UserModule_ProvideSecureClientFactory implements Factory<OkHttpClient> {
  private final UserModule module;

  private final Provider<Interceptor> loggerProvider;

  private final Provider<ServerAvailabilityInterceptor> availabilityInterceptorProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  public UserModule_ProvideSecureClientFactory(UserModule module, Provider<Interceptor> loggerProvider,
      Provider<ServerAvailabilityInterceptor> availabilityInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.availabilityInterceptorProvider = availabilityInterceptorProvider;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The providers are resolved in argument order: logger, availability, then auth, which is a
    // different order from the one the module uses to add them.
    return provideSecureClient(module, loggerProvider.get(), availabilityInterceptorProvider.get(), authInterceptorProvider.get());
  }

  public static UserModule_ProvideSecureClientFactory create(UserModule module,
      Provider<Interceptor> loggerProvider,
      Provider<ServerAvailabilityInterceptor> availabilityInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider) {
    return new UserModule_ProvideSecureClientFactory(module, loggerProvider, availabilityInterceptorProvider, authInterceptorProvider);
  }

  public static OkHttpClient provideSecureClient(UserModule instance, Interceptor logger,
      ServerAvailabilityInterceptor serverAvailabilityInterceptor, AuthInterceptor authInterceptor) {
    // A null client fails here with NullPointerException and this message.
    return Preconditions.checkNotNull(instance.provideSecureClient(logger, serverAvailabilityInterceptor, authInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
