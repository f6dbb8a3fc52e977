/*
 * Supplies ForgotPasscodeVerification with its API client. injectMembers takes a client from the
 * provider and passes it to injectIApiClient, which writes it straight into the fragment's
 * package-visible field.
 */
package com.valvira.tennispalpro.features.signuplogin;

import com.valvira.tennispalpro.api.IApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasscodeVerification_MembersInjector implements MembersInjector<ForgotPasscodeVerification> {
  private final Provider<IApiClient> iApiClientProvider;

  public ForgotPasscodeVerification_MembersInjector(Provider<IApiClient> iApiClientProvider) {
    this.iApiClientProvider = iApiClientProvider;
  }

  public static MembersInjector<ForgotPasscodeVerification> create(
      Provider<IApiClient> iApiClientProvider) {
    return new ForgotPasscodeVerification_MembersInjector(iApiClientProvider);
  }

  @Override
  public void injectMembers(ForgotPasscodeVerification instance) {
    // get is called on every injection, so whether fragments share one client depends on the
    // provider's scope.
    injectIApiClient(instance, iApiClientProvider.get());
  }

  public static void injectIApiClient(ForgotPasscodeVerification instance, IApiClient iApiClient) {
    instance.iApiClient = iApiClient;
  }
}
