package com.valvira.tennispalpro.modules;

import com.valvira.tennispalpro.api.repos.DispatcherRepo;
import com.valvira.tennispalpro.data.DispatcherResponse;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies DispatcherResponse. The module method is @Nullable, so a null answer is passed on
 * unchecked; each get() asks the repo again (its cached answer makes that cheap).
 */
public final class DispatcherModule_ProvideDispatcherResponseFactory implements Factory<DispatcherResponse> {
  private final DispatcherModule module;

  private final Provider<DispatcherRepo> repoProvider;

  public DispatcherModule_ProvideDispatcherResponseFactory(DispatcherModule module,
      Provider<DispatcherRepo> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public DispatcherResponse get() {
    return provideDispatcherResponse(module, repoProvider.get());
  }

  public static DispatcherModule_ProvideDispatcherResponseFactory create(DispatcherModule module,
      Provider<DispatcherRepo> repoProvider) {
    return new DispatcherModule_ProvideDispatcherResponseFactory(module, repoProvider);
  }

  public static DispatcherResponse provideDispatcherResponse(DispatcherModule instance,
      DispatcherRepo repo) {
    return instance.provideDispatcherResponse(repo);
  }
}
