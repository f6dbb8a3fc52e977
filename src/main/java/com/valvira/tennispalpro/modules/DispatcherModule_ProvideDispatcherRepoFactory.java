package com.valvira.tennispalpro.modules;

import com.valvira.tennispalpro.api.IDispatcherClient;
import com.valvira.tennispalpro.api.repos.DispatcherRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies DispatcherRepo. Each get() makes a new repo, so the single shared one (and its cached
 * answer) depends on the component's singleton scope.
 */
public final class DispatcherModule_ProvideDispatcherRepoFactory implements Factory<DispatcherRepo> {
  private final DispatcherModule module;

  private final Provider<IDispatcherClient> apiProvider;

  public DispatcherModule_ProvideDispatcherRepoFactory(DispatcherModule module,
      Provider<IDispatcherClient> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public DispatcherRepo get() {
    return provideDispatcherRepo(module, apiProvider.get());
  }

  public static DispatcherModule_ProvideDispatcherRepoFactory create(DispatcherModule module,
      Provider<IDispatcherClient> apiProvider) {
    return new DispatcherModule_ProvideDispatcherRepoFactory(module, apiProvider);
  }

  public static DispatcherRepo provideDispatcherRepo(DispatcherModule instance,
      IDispatcherClient api) {
    return Preconditions.checkNotNull(instance.provideDispatcherRepo(api), "Cannot return null from a non-@Nullable @Provides method");
  }
}
