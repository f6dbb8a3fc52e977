/*
 * Supplies a UserBadgeCounts to Dagger. Each get asks prefsProvider for a Prefs and hands it to
 * the module's provideUserBadgeCounts, and the static helper throws a NullPointerException if the
 * module returns null.
 */
package com.valvira.tennispalpro.modules;

import com.valvira.tennispalpro.data.UserBadgeCounts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideUserBadgeCountsFactory implements Factory<UserBadgeCounts> {
  private final UserModule module;

  private final Provider<Prefs> prefsProvider;

  public UserModule_ProvideUserBadgeCountsFactory(UserModule module, Provider<Prefs> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public UserBadgeCounts get() {
    // A Prefs is requested from prefsProvider on every call, so whether instances are reused
    // depends on that provider and the module method.
    return provideUserBadgeCounts(module, prefsProvider.get());
  }

  public static UserModule_ProvideUserBadgeCountsFactory create(UserModule module,
      Provider<Prefs> prefsProvider) {
    return new UserModule_ProvideUserBadgeCountsFactory(module, prefsProvider);
  }

  public static UserBadgeCounts provideUserBadgeCounts(UserModule instance, Prefs prefs) {
    return Preconditions.checkNotNull(instance.provideUserBadgeCounts(prefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
