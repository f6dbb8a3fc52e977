/*
 * Fills LoginFragment's three injected fields. The constructor and create keep one provider per
 * dependency. injectMembers asks each provider once, in the order API client, user manager,
 * callback manager, and hands each result to its static inject method, which assigns the
 * package-visible field directly.
 */
package com.valvira.tennispalpro.features.signuplogin;

import com.facebook.CallbackManager;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.modules.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<IApiClient> iApiClientProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<CallbackManager> callbackManagerProvider;

  public LoginFragment_MembersInjector(
      Provider<IApiClient> iApiClientProvider,
      Provider<UserManager> userManagerProvider,
      Provider<CallbackManager> callbackManagerProvider) {
    this.iApiClientProvider = iApiClientProvider;
    this.userManagerProvider = userManagerProvider;
    this.callbackManagerProvider = callbackManagerProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<IApiClient> iApiClientProvider,
      Provider<UserManager> userManagerProvider,
      Provider<CallbackManager> callbackManagerProvider) {
    return new LoginFragment_MembersInjector(iApiClientProvider, userManagerProvider, callbackManagerProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // get is called on every injection, so whether the fragment shares these objects with others
    // depends on each provider's scope.
    injectIApiClient(instance, iApiClientProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectCallbackManager(instance, callbackManagerProvider.get());
  }

  /**
   * The static setters let a caller assign a single field without going through injectMembers.
   */
  public static void injectIApiClient(LoginFragment instance, IApiClient iApiClient) {
    instance.iApiClient = iApiClient;
  }

  public static void injectUserManager(LoginFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectCallbackManager(LoginFragment instance, CallbackManager callbackManager) {
    instance.callbackManager = callbackManager;
  }
}
