/*
 * Fills SignupFragment's single injected field, the Facebook CallbackManager, from a provider.
 * injectMembers fetches one object per call and assigns it directly to the fragment's
 * package-visible field.
 */
package com.valvira.tennispalpro.features.signuplogin;

import com.facebook.CallbackManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignupFragment_MembersInjector implements MembersInjector<SignupFragment> {
  private final Provider<CallbackManager> callbackManagerProvider;

  public SignupFragment_MembersInjector(Provider<CallbackManager> callbackManagerProvider) {
    this.callbackManagerProvider = callbackManagerProvider;
  }

  public static MembersInjector<SignupFragment> create(
      Provider<CallbackManager> callbackManagerProvider) {
    return new SignupFragment_MembersInjector(callbackManagerProvider);
  }

  @Override
  public void injectMembers(SignupFragment instance) {
    // Whether every SignupFragment gets the same CallbackManager depends on how the provider is
    // scoped, since get() runs on each injection.
    injectCallbackManager(instance, callbackManagerProvider.get());
  }

  public static void injectCallbackManager(SignupFragment instance, CallbackManager callbackManager) {
    instance.callbackManager = callbackManager;
  }
}
