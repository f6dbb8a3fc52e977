/*
 * Fills PasscodeVerificationFragment's two injected fields from providers. injectMembers fetches
 * one object from each provider per call and writes it directly into the fragment's field, which
 * needs those fields to be visible outside the class rather than private. The static inject
 * methods set a single field and can be called on their own.
 */
package com.valvira.tennispalpro.features.signuplogin;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.modules.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasscodeVerificationFragment_MembersInjector implements MembersInjector<PasscodeVerificationFragment> {
  private final Provider<IApiClient> iApiClientProvider;

  private final Provider<UserManager> userManagerProvider;

  public PasscodeVerificationFragment_MembersInjector(
      Provider<IApiClient> iApiClientProvider, Provider<UserManager> userManagerProvider) {
    this.iApiClientProvider = iApiClientProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<PasscodeVerificationFragment> create(
      Provider<IApiClient> iApiClientProvider, Provider<UserManager> userManagerProvider) {
    return new PasscodeVerificationFragment_MembersInjector(
        iApiClientProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(PasscodeVerificationFragment instance) {
    // Provider.get() runs on every injection, so whether the same client object is reused depends
    // on how the provider is scoped.
    injectIApiClient(instance, iApiClientProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectIApiClient(PasscodeVerificationFragment instance, IApiClient iApiClient) {
    instance.iApiClient = iApiClient;
  }

  public static void injectUserManager(PasscodeVerificationFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
