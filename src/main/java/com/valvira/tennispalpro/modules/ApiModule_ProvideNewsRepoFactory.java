/*
 * Gives Dagger the NewsRepo binding: get() reads an IApiClient from its provider and passes it to
 * ApiModule.provideNewsRepo, and Preconditions rejects a null result with the @Provides message.
 * Because provideNewsRepo is @Singleton, the component caches the first result, so this get() runs
 * once per component.
 */
package com.valvira.tennispalpro.modules;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.api.repos.NewsRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideNewsRepoFactory implements Factory<NewsRepo> {
  private final ApiModule module;

  private final Provider<IApiClient> apiClientProvider;

  public ApiModule_ProvideNewsRepoFactory(ApiModule module,
      Provider<IApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public NewsRepo get() {
    return provideNewsRepo(module, apiClientProvider.get());
  }

  public static ApiModule_ProvideNewsRepoFactory create(ApiModule module,
      Provider<IApiClient> apiClientProvider) {
    return new ApiModule_ProvideNewsRepoFactory(module, apiClientProvider);
  }

  public static NewsRepo provideNewsRepo(ApiModule instance, IApiClient aapIClient) {
    return Preconditions.checkNotNull(instance.provideNewsRepo(aapIClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
