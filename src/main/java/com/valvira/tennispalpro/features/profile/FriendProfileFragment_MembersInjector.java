/*
 * Implements Dagger's MembersInjector for FriendProfileFragment. It holds one Provider per
 * injected field. On each injectMembers call it takes a fresh value from each provider and assigns
 * it straight to the fragment's package-visible field, which is why those fields are not private.
 * The static inject methods let a caller set any single field on its own.
 */
package com.valvira.tennispalpro.features.profile;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.modules.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendProfileFragment_MembersInjector
    implements MembersInjector<FriendProfileFragment> {
  private final Provider<ISecureClient> apiSecureProvider;

  private final Provider<IApiClient> iApiClientProvider;

  private final Provider<UserDetails> userProvider;

  private final Provider<UserManager> userManagerProvider;

  public FriendProfileFragment_MembersInjector(
      Provider<ISecureClient> apiSecureProvider,
      Provider<IApiClient> iApiClientProvider,
      Provider<UserDetails> userProvider,
      Provider<UserManager> userManagerProvider) {
    this.apiSecureProvider = apiSecureProvider;
    this.iApiClientProvider = iApiClientProvider;
    this.userProvider = userProvider;
    this.userManagerProvider = userManagerProvider;
  }

  /**
   * Static factory that is equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<FriendProfileFragment> create(
      Provider<ISecureClient> apiSecureProvider,
      Provider<IApiClient> iApiClientProvider,
      Provider<UserDetails> userProvider,
      Provider<UserManager> userManagerProvider) {
    return new FriendProfileFragment_MembersInjector(
        apiSecureProvider, iApiClientProvider, userProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(FriendProfileFragment instance) {
    // Fills all four fields. The fragment calls this from onCreate, before any of them is used.
    injectApiSecure(instance, apiSecureProvider.get());
    injectIApiClient(instance, iApiClientProvider.get());
    injectUser(instance, userProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectApiSecure(FriendProfileFragment instance, ISecureClient apiSecure) {
    instance.apiSecure = apiSecure;
  }

  public static void injectIApiClient(FriendProfileFragment instance, IApiClient iApiClient) {
    instance.iApiClient = iApiClient;
  }

  public static void injectUser(FriendProfileFragment instance, UserDetails user) {
    instance.user = user;
  }

  public static void injectUserManager(FriendProfileFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
