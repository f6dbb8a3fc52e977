/*
 * Sets the three injected fields of FragmentAnalysisSpecificCompleted by assigning them directly
 * from providers. injectMembers takes one value from each provider on every call, in this order:
 * API client, secure client, user details. The static inject methods let each field be set on its
 * own, and they only compile while those fields stay non-private in the same package.
 */
package com.valvira.tennispalpro.features.coacheditor.coachvideos.analysis_from_profile;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.UserDetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentAnalysisSpecificCompleted_MembersInjector implements MembersInjector<FragmentAnalysisSpecificCompleted> {
  /**
   * Providers are kept unresolved when the injector is built; get() is called on each
   * injectMembers, so whether fragments share instances depends on the provider's scope.
   */
  private final Provider<IApiClient> iApiClientProvider;

  private final Provider<ISecureClient> iSecureClientProvider;

  private final Provider<UserDetails> userDetailsProvider;

  public FragmentAnalysisSpecificCompleted_MembersInjector(
      Provider<IApiClient> iApiClientProvider, Provider<ISecureClient> iSecureClientProvider,
      Provider<UserDetails> userDetailsProvider) {
    this.iApiClientProvider = iApiClientProvider;
    this.iSecureClientProvider = iSecureClientProvider;
    this.userDetailsProvider = userDetailsProvider;
  }

  /**
   * Static factory that does the same as calling the constructor with the three providers.
   */
  public static MembersInjector<FragmentAnalysisSpecificCompleted> create(
      Provider<IApiClient> iApiClientProvider, Provider<ISecureClient> iSecureClientProvider,
      Provider<UserDetails> userDetailsProvider) {
    return new FragmentAnalysisSpecificCompleted_MembersInjector(iApiClientProvider, iSecureClientProvider, userDetailsProvider);
  }

  /**
   * Runs from the fragment's onCreate through the user component and overwrites all three fields
   * each time it is called.
   */
  @Override
  public void injectMembers(FragmentAnalysisSpecificCompleted instance) {
    injectIApiClient(instance, iApiClientProvider.get());
    injectISecureClient(instance, iSecureClientProvider.get());
    injectUserDetails(instance, userDetailsProvider.get());
  }

  public static void injectIApiClient(FragmentAnalysisSpecificCompleted instance,
      IApiClient iApiClient) {
    instance.iApiClient = iApiClient;
  }

  public static void injectISecureClient(FragmentAnalysisSpecificCompleted instance,
      ISecureClient iSecureClient) {
    instance.iSecureClient = iSecureClient;
  }

  public static void injectUserDetails(FragmentAnalysisSpecificCompleted instance,
      UserDetails userDetails) {
    instance.userDetails = userDetails;
  }
}
