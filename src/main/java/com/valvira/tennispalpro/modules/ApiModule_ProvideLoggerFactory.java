/*
 * Gives Dagger the Interceptor binding by calling ApiModule.provideLogger, which needs no inputs,
 * so the factory holds only the module. Each get() returns a new logging interceptor, and a null
 * from the module fails with the @Provides message.
 */
package com.valvira.tennispalpro.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class ApiModule_ProvideLoggerFactory implements Factory<Interceptor> {
  private final ApiModule module;

  public ApiModule_ProvideLoggerFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideLogger(module);
  }

  public static ApiModule_ProvideLoggerFactory create(ApiModule module) {
    return new ApiModule_ProvideLoggerFactory(module);
  }

  public static Interceptor provideLogger(ApiModule instance) {
    return Preconditions.checkNotNull(instance.provideLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
