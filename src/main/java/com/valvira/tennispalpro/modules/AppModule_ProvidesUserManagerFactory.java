/*
 * Gives Dagger the UserManager binding: get() takes the App and the Prefs from their providers and
 * hands both to AppModule.providesUserManager, which constructs the manager. A null result fails
 * at once with the @Provides message.
 */
package com.valvira.tennispalpro.modules;

import com.valvira.tennispalpro.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesUserManagerFactory implements Factory<UserManager> {
  private final AppModule module;

  private final Provider<App> appProvider;

  private final Provider<Prefs> prefsProvider;

  public AppModule_ProvidesUserManagerFactory(AppModule module, Provider<App> appProvider,
      Provider<Prefs> prefsProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public UserManager get() {
    // Both arguments trace back to the App given to AppModule: the App directly, and the Prefs
    // through the Context that is that same App.
    return providesUserManager(module, appProvider.get(), prefsProvider.get());
  }

  public static AppModule_ProvidesUserManagerFactory create(AppModule module,
      Provider<App> appProvider, Provider<Prefs> prefsProvider) {
    return new AppModule_ProvidesUserManagerFactory(module, appProvider, prefsProvider);
  }

  public static UserManager providesUserManager(AppModule instance, App application,
      Prefs prefs) {
    return Preconditions.checkNotNull(instance.providesUserManager(application, prefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
