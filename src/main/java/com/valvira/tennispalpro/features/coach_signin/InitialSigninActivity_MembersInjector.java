/*
 * Fills InitialSigninActivity's injected fields from three providers: the user manager, the API
 * client and the Facebook callback manager. injectMembers first sets the base class's user manager
 * field through BaseUserActivity_MembersInjector, then this class's own fields. The user manager
 * provider is asked twice, so the two fields hold the same object only if that provider returns a
 * shared instance. The static setters allow injecting a single field directly.
 */
package com.valvira.tennispalpro.features.coach_signin;

import com.facebook.CallbackManager;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.features.base.BaseUserActivity_MembersInjector;
import com.valvira.tennispalpro.modules.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InitialSigninActivity_MembersInjector implements MembersInjector<InitialSigninActivity> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<IApiClient> iApiClientProvider;

  private final Provider<CallbackManager> callbackManagerProvider;

  public InitialSigninActivity_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<IApiClient> iApiClientProvider, Provider<CallbackManager> callbackManagerProvider) {
    this.userManagerProvider = userManagerProvider;
    this.iApiClientProvider = iApiClientProvider;
    this.callbackManagerProvider = callbackManagerProvider;
  }

  public static MembersInjector<InitialSigninActivity> create(
      Provider<UserManager> userManagerProvider, Provider<IApiClient> iApiClientProvider,
      Provider<CallbackManager> callbackManagerProvider) {
    return new InitialSigninActivity_MembersInjector(
        userManagerProvider, iApiClientProvider, callbackManagerProvider);
  }

  @Override
  public void injectMembers(InitialSigninActivity instance) {
    // The base class field must be set separately, because the subclass field of the same name
    // hides it.
    BaseUserActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    injectIApiClient(instance, iApiClientProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectCallbackManager(instance, callbackManagerProvider.get());
  }

  public static void injectIApiClient(InitialSigninActivity instance, IApiClient iApiClient) {
    instance.iApiClient = iApiClient;
  }

  public static void injectUserManager(InitialSigninActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectCallbackManager(
      InitialSigninActivity instance, CallbackManager callbackManager) {
    instance.callbackManager = callbackManager;
  }
}
