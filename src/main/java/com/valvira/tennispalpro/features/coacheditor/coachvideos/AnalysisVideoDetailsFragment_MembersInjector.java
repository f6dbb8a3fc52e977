/*
 * Fills the three @Inject fields of AnalysisVideoDetailsFragment from Dagger providers. create
 * wraps the providers in an injector, and injectMembers takes one value from each provider on
 * every call. The static inject methods assign the fields directly, so those fields must stay
 * non-private and in this package.
 */
package com.valvira.tennispalpro.features.coacheditor.coachvideos;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.UserDetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnalysisVideoDetailsFragment_MembersInjector implements MembersInjector<AnalysisVideoDetailsFragment> {
  private final Provider<IApiClient> iApiClientProvider;

  private final Provider<ISecureClient> iSecureClientProvider;

  private final Provider<UserDetails> userDetailsProvider;

  public AnalysisVideoDetailsFragment_MembersInjector(
      Provider<IApiClient> iApiClientProvider,
      Provider<ISecureClient> iSecureClientProvider,
      Provider<UserDetails> userDetailsProvider) {
    this.iApiClientProvider = iApiClientProvider;
    this.iSecureClientProvider = iSecureClientProvider;
    this.userDetailsProvider = userDetailsProvider;
  }

  public static MembersInjector<AnalysisVideoDetailsFragment> create(
      Provider<IApiClient> iApiClientProvider,
      Provider<ISecureClient> iSecureClientProvider,
      Provider<UserDetails> userDetailsProvider) {
    return new AnalysisVideoDetailsFragment_MembersInjector(
        iApiClientProvider, iSecureClientProvider, userDetailsProvider);
  }

  @Override
  public void injectMembers(AnalysisVideoDetailsFragment instance) {
    // Called once per fragment instance from inject(this); the fields are set in the order
    // IApiClient, ISecureClient, UserDetails, and each get() follows that provider's own scope.
    injectIApiClient(instance, iApiClientProvider.get());
    injectISecureClient(instance, iSecureClientProvider.get());
    injectUserDetails(instance, userDetailsProvider.get());
  }

  /**
   * Static, so a single field can be set without building an injector.
   */
  public static void injectIApiClient(AnalysisVideoDetailsFragment instance, IApiClient iApiClient) {
    instance.iApiClient = iApiClient;
  }

  public static void injectISecureClient(AnalysisVideoDetailsFragment instance,
      ISecureClient iSecureClient) {
    instance.iSecureClient = iSecureClient;
  }

  public static void injectUserDetails(AnalysisVideoDetailsFragment instance,
      UserDetails userDetails) {
    instance.userDetails = userDetails;
  }
}
