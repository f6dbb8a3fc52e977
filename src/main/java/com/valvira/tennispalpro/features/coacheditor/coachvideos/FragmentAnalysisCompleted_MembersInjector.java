/*
 * Dagger members injector that fills FragmentAnalysisCompleted's three @Inject fields from
 * providers, called through the user component's inject in onCreate. Each injectMembers call takes
 * a fresh value from every provider and assigns it directly. This direct assignment is why those
 * fields cannot be private.
 */
package com.valvira.tennispalpro.features.coacheditor.coachvideos;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.UserDetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentAnalysisCompleted_MembersInjector implements MembersInjector<FragmentAnalysisCompleted> {
  private final Provider<IApiClient> iApiClientProvider;

  private final Provider<ISecureClient> iSecureClientProvider;

  private final Provider<UserDetails> userDetailsProvider;

  public FragmentAnalysisCompleted_MembersInjector(
      Provider<IApiClient> iApiClientProvider,
      Provider<ISecureClient> iSecureClientProvider,
      Provider<UserDetails> userDetailsProvider) {
    this.iApiClientProvider = iApiClientProvider;
    this.iSecureClientProvider = iSecureClientProvider;
    this.userDetailsProvider = userDetailsProvider;
  }

  public static MembersInjector<FragmentAnalysisCompleted> create(
      Provider<IApiClient> iApiClientProvider,
      Provider<ISecureClient> iSecureClientProvider,
      Provider<UserDetails> userDetailsProvider) {
    return new FragmentAnalysisCompleted_MembersInjector(iApiClientProvider, iSecureClientProvider, userDetailsProvider);
  }

  @Override
  public void injectMembers(FragmentAnalysisCompleted instance) {
    // Each provider's get runs on every injection, so whether instances are shared depends on the
    // providers' scoping.
    injectIApiClient(instance, iApiClientProvider.get());
    injectISecureClient(instance, iSecureClientProvider.get());
    injectUserDetails(instance, userDetailsProvider.get());
  }

  /**
   * The static setters allow a single field to be injected on its own, for example from a subclass
   * injector or a test.
   */
  public static void injectIApiClient(FragmentAnalysisCompleted instance, IApiClient iApiClient) {
    instance.iApiClient = iApiClient;
  }

  public static void injectISecureClient(FragmentAnalysisCompleted instance,
      ISecureClient iSecureClient) {
    instance.iSecureClient = iSecureClient;
  }

  public static void injectUserDetails(FragmentAnalysisCompleted instance,
      UserDetails userDetails) {
    instance.userDetails = userDetails;
  }
}
