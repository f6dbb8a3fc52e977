/*
 * Supplies AuthInterceptor by resolving UserDetails through its provider on each get() and handing
 * it to UserModule.provideAuthInterceptor. Each call builds a new interceptor around whatever that
 * binding returns, which UserModule fixes to its constructor argument. The static helpers allow
 * wiring without new, or a direct call with the details already in hand.
 */
package com.valvira.tennispalpro.modules;

import com.valvira.tennispalpro.api.AuthInterceptor;
import com.valvira.tennispalpro.data.UserDetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideAuthInterceptorFactory implements Factory<AuthInterceptor> {
  private final UserModule module;

  private final Provider<UserDetails> userDetailsProvider;

  public UserModule_ProvideAuthInterceptorFactory(UserModule module, Provider<UserDetails> userDetailsProvider) {
    this.module = module;
    this.userDetailsProvider = userDetailsProvider;
  }

  @Override
  public AuthInterceptor get() {
    return provideAuthInterceptor(module, userDetailsProvider.get());
  }

  public static UserModule_ProvideAuthInterceptorFactory create(UserModule module, Provider<UserDetails> userDetailsProvider) {
    return new UserModule_ProvideAuthInterceptorFactory(module, userDetailsProvider);
  }

  public static AuthInterceptor provideAuthInterceptor(UserModule instance, UserDetails userDetails) {
    // A null return stops here with NullPointerException and this message.
    return Preconditions.checkNotNull(instance.provideAuthInterceptor(userDetails), "Cannot return null from a non-@Nullable @Provides method");
  }
}
