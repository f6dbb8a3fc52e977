/*
 * Implements Dagger's MembersInjector for FragmentAnalysisPending, holding one Provider for each
 * of its four @Inject fields. injectMembers asks each provider for a value and assigns it straight
 * to the fragment's package-level field. The static per-field methods do the assignments, and they
 * can reach those fields only because this class is in the fragment's package.
 */
package com.valvira.tennispalpro.features.coacheditor.coachvideos;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.modules.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FragmentAnalysisPending_MembersInjector implements MembersInjector<FragmentAnalysisPending> {
  private final Provider<IApiClient> iApiClientProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ISecureClient> iSecureClientProvider;

  private final Provider<UserDetails> userDetailsProvider;

  // Providers are stored, not resolved; no value is requested until injectMembers runs.
  public FragmentAnalysisPending_MembersInjector(Provider<IApiClient> iApiClientProvider,
      Provider<UserManager> userManagerProvider, Provider<ISecureClient> iSecureClientProvider,
      Provider<UserDetails> userDetailsProvider) {
    this.iApiClientProvider = iApiClientProvider;
    this.userManagerProvider = userManagerProvider;
    this.iSecureClientProvider = iSecureClientProvider;
    this.userDetailsProvider = userDetailsProvider;
  }

  // Static factory that does the same as the constructor, typed as the MembersInjector interface.
  public static MembersInjector<FragmentAnalysisPending> create(
      Provider<IApiClient> iApiClientProvider, Provider<UserManager> userManagerProvider,
      Provider<ISecureClient> iSecureClientProvider, Provider<UserDetails> userDetailsProvider) {
    return new FragmentAnalysisPending_MembersInjector(iApiClientProvider, userManagerProvider, iSecureClientProvider, userDetailsProvider);
  }

  @Override
  public void injectMembers(FragmentAnalysisPending instance) {
    // Each provider is queried at injection time, in the order API client, user manager, secure
    // client, user details.
    injectIApiClient(instance, iApiClientProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectISecureClient(instance, iSecureClientProvider.get());
    injectUserDetails(instance, userDetailsProvider.get());
  }

  // Writes the field directly, so anything already in it is replaced.
  public static void injectIApiClient(FragmentAnalysisPending instance, IApiClient iApiClient) {
    instance.iApiClient = iApiClient;
  }

  public static void injectUserManager(FragmentAnalysisPending instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectISecureClient(FragmentAnalysisPending instance,
      ISecureClient iSecureClient) {
    instance.iSecureClient = iSecureClient;
  }

  public static void injectUserDetails(FragmentAnalysisPending instance, UserDetails userDetails) {
    instance.userDetails = userDetails;
  }
}
