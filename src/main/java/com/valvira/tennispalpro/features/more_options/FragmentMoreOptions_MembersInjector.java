/*
 * Sets FragmentMoreOptions' four injected fields by writing to them directly, taking one value
 * from each Provider on every injectMembers call. The static inject methods let a single field be
 * set without an injector instance. Both paths only work because the target fields are
 * package-private and in the same package as this class.
 */
package com.valvira.tennispalpro.features.more_options;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.modules.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentMoreOptions_MembersInjector
    implements MembersInjector<FragmentMoreOptions> {
  /**
   * Providers are stored instead of values, so each injection gets whatever the provider returns
   * at that moment.
   */
  private final Provider<UserManager> userManagerProvider;

  private final Provider<IApiClient> apiClientProvider;

  private final Provider<ISecureClient> iSecureClientProvider;

  private final Provider<UserDetails> userProvider;

  public FragmentMoreOptions_MembersInjector(
      Provider<UserManager> userManagerProvider,
      Provider<IApiClient> apiClientProvider,
      Provider<ISecureClient> iSecureClientProvider,
      Provider<UserDetails> userProvider) {
    this.userManagerProvider = userManagerProvider;
    this.apiClientProvider = apiClientProvider;
    this.iSecureClientProvider = iSecureClientProvider;
    this.userProvider = userProvider;
  }

  /**
   * Only wraps the constructor, keeping the same four providers.
   */
  public static MembersInjector<FragmentMoreOptions> create(
      Provider<UserManager> userManagerProvider,
      Provider<IApiClient> apiClientProvider,
      Provider<ISecureClient> iSecureClientProvider,
      Provider<UserDetails> userProvider) {
    return new FragmentMoreOptions_MembersInjector(
        userManagerProvider, apiClientProvider, iSecureClientProvider, userProvider);
  }

  /**
   * Assigns in the order userManager, apiClient, iSecureClient, user, with no null checks, so a
   * null from a provider is stored as is.
   */
  @Override
  public void injectMembers(FragmentMoreOptions instance) {
    injectUserManager(instance, userManagerProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectISecureClient(instance, iSecureClientProvider.get());
    injectUser(instance, userProvider.get());
  }

  /**
   * Direct field write; the caller must pass a non-null instance.
   */
  public static void injectUserManager(FragmentMoreOptions instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectApiClient(FragmentMoreOptions instance, IApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectISecureClient(
      FragmentMoreOptions instance, ISecureClient iSecureClient) {
    instance.iSecureClient = iSecureClient;
  }

  public static void injectUser(FragmentMoreOptions instance, UserDetails user) {
    instance.user = user;
  }
}
