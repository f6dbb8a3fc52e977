package com.valvira.tennispalpro.modules;

import android.content.Context;

import com.valvira.tennispalpro.api.ServerAvailabilityInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ServerAvailabilityInterceptor. Unscoped, so each get() builds a new interceptor on the
 * Context current at that moment.
 */
public final class DispatcherModule_ProvideServerAvailabilityInterceptorFactory implements Factory<ServerAvailabilityInterceptor> {
  private final DispatcherModule module;

  private final Provider<Context> contextProvider;

  public DispatcherModule_ProvideServerAvailabilityInterceptorFactory(DispatcherModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ServerAvailabilityInterceptor get() {
    return provideServerAvailabilityInterceptor(module, contextProvider.get());
  }

  public static DispatcherModule_ProvideServerAvailabilityInterceptorFactory create(
      DispatcherModule module, Provider<Context> contextProvider) {
    return new DispatcherModule_ProvideServerAvailabilityInterceptorFactory(module, contextProvider);
  }

  public static ServerAvailabilityInterceptor provideServerAvailabilityInterceptor(
      DispatcherModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideServerAvailabilityInterceptor(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
