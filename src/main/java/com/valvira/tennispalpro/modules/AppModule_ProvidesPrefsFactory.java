/*
 * Gives Dagger the Prefs binding: get() reads the Context from its provider and passes it to
 * AppModule.providesPrefs, which asks Esperandro for the Prefs implementation. The check makes a
 * null result fail with the @Provides message.
 */
package com.valvira.tennispalpro.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesPrefsFactory implements Factory<Prefs> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidesPrefsFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Prefs get() {
    // The Context comes from providesContext, so the preferences are opened with the application,
    // not an activity.
    return providesPrefs(module, contextProvider.get());
  }

  public static AppModule_ProvidesPrefsFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesPrefsFactory(module, contextProvider);
  }

  public static Prefs providesPrefs(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.providesPrefs(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
