/*
 * Dagger members injector for RecoverEmailEnterPhoneFragment, which has a single @Inject field.
 * injectMembers takes an IApiClient from the provider and assigns it directly.
 */
package com.valvira.tennispalpro.features.coach_signin;

import com.valvira.tennispalpro.api.IApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecoverEmailEnterPhoneFragment_MembersInjector
    implements MembersInjector<RecoverEmailEnterPhoneFragment> {
  private final Provider<IApiClient> iApiClientProvider;

  public RecoverEmailEnterPhoneFragment_MembersInjector(Provider<IApiClient> iApiClientProvider) {
    this.iApiClientProvider = iApiClientProvider;
  }

  public static MembersInjector<RecoverEmailEnterPhoneFragment> create(
      Provider<IApiClient> iApiClientProvider) {
    return new RecoverEmailEnterPhoneFragment_MembersInjector(iApiClientProvider);
  }

  @Override
  public void injectMembers(RecoverEmailEnterPhoneFragment instance) {
    injectIApiClient(instance, iApiClientProvider.get());
  }

  /**
   * Direct field assignment is why iApiClient cannot be private in the fragment.
   */
  public static void injectIApiClient(
      RecoverEmailEnterPhoneFragment instance, IApiClient iApiClient) {
    instance.iApiClient = iApiClient;
  }
}
