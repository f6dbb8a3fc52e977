package com.valvira.tennispalpro.modules;

import com.facebook.CallbackManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies CallbackManager. Each get() makes a new one, so sharing depends on the component's
 * singleton scope.
 */
public final class FacebookModule_CallbackManagerFactory implements Factory<CallbackManager> {
  private final FacebookModule module;

  public FacebookModule_CallbackManagerFactory(FacebookModule module) {
    this.module = module;
  }

  @Override
  public CallbackManager get() {
    return callbackManager(module);
  }

  public static FacebookModule_CallbackManagerFactory create(FacebookModule module) {
    return new FacebookModule_CallbackManagerFactory(module);
  }

  public static CallbackManager callbackManager(FacebookModule instance) {
    return Preconditions.checkNotNull(instance.callbackManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
