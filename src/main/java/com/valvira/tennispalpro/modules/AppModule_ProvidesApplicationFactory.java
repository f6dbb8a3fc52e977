/*
 * Dagger factory for the App binding: get() and the static providesApplication both call the
 * module's providesApplication, and create binds a new factory to one module instance.
 */
package com.valvira.tennispalpro.modules;

import com.valvira.tennispalpro.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies App as the module's stored App, read from the module on each get().
 */
public final class AppModule_ProvidesApplicationFactory implements Factory<App> {
  private final AppModule module;

  public AppModule_ProvidesApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public App get() {
    return providesApplication(module);
  }

  public static AppModule_ProvidesApplicationFactory create(AppModule module) {
    return new AppModule_ProvidesApplicationFactory(module);
  }

  public static App providesApplication(AppModule instance) {
    // A null from the module throws a NullPointerException with this message instead of being
    // injected into a binding not marked @Nullable.
    return Preconditions.checkNotNull(instance.providesApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
