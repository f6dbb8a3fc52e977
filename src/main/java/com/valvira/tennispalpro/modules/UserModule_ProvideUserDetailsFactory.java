/*
 * Supplies a UserDetails to Dagger by calling the held UserModule's provideUserDetails on each
 * get. The static helper throws if the module returns null, because the method is not marked
 * nullable.
 */
package com.valvira.tennispalpro.modules;

import com.valvira.tennispalpro.data.UserDetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideUserDetailsFactory implements Factory<UserDetails> {
  private final UserModule module;

  public UserModule_ProvideUserDetailsFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public UserDetails get() {
    return provideUserDetails(module);
  }

  public static UserModule_ProvideUserDetailsFactory create(UserModule module) {
    return new UserModule_ProvideUserDetailsFactory(module);
  }

  public static UserDetails provideUserDetails(UserModule instance) {
    return Preconditions.checkNotNull(instance.provideUserDetails(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
