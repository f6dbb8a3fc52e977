/*
 * Supplies CalendarRepo: each get() resolves ISecureClient from its provider, which in turn pulls
 * Retrofit and the whole client chain, then wraps it through UserModule.provideCalendarRepo.
 * Nothing is cached, so every request repeats that chain and returns a new repository. The static
 * create and provide methods allow wiring without new or a direct call.
 */
package com.valvira.tennispalpro.modules;

import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.api.repos.CalendarRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideCalendarRepoFactory implements Factory<CalendarRepo> {
  private final UserModule module;

  private final Provider<ISecureClient> apiClientProvider;

  public UserModule_ProvideCalendarRepoFactory(UserModule module,
      Provider<ISecureClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public CalendarRepo get() {
    return provideCalendarRepo(module, apiClientProvider.get());
  }

  public static UserModule_ProvideCalendarRepoFactory create(UserModule module,
      Provider<ISecureClient> apiClientProvider) {
    return new UserModule_ProvideCalendarRepoFactory(module, apiClientProvider);
  }

  public static CalendarRepo provideCalendarRepo(UserModule instance, ISecureClient apiClient) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideCalendarRepo(apiClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
