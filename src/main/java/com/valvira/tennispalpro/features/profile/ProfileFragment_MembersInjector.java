/*
 * Sets the five dependency fields of a ProfileFragment from Dagger providers captured at
 * construction: a secure client, an API client, user details, preferences and a user manager.
 * injectMembers reads one value from each provider and hands it to the matching static inject
 * method, which writes the fragment field directly. Those fields therefore cannot be private to
 * ProfileFragment. The static methods can also be used alone to set a single field.
 */
package com.valvira.tennispalpro.features.profile;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.modules.Prefs;
import com.valvira.tennispalpro.modules.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<ISecureClient> apiSecureProvider;

  private final Provider<IApiClient> apiClientProvider;

  private final Provider<UserDetails> userProvider;

  private final Provider<Prefs> prefsProvider;

  private final Provider<UserManager> userManagerProvider;

  public ProfileFragment_MembersInjector(Provider<ISecureClient> apiSecureProvider,
      Provider<IApiClient> apiClientProvider, Provider<UserDetails> userProvider,
      Provider<Prefs> prefsProvider, Provider<UserManager> userManagerProvider) {
    this.apiSecureProvider = apiSecureProvider;
    this.apiClientProvider = apiClientProvider;
    this.userProvider = userProvider;
    this.prefsProvider = prefsProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<ProfileFragment> create(
      Provider<ISecureClient> apiSecureProvider, Provider<IApiClient> apiClientProvider,
      Provider<UserDetails> userProvider, Provider<Prefs> prefsProvider,
      Provider<UserManager> userManagerProvider) {
    return new ProfileFragment_MembersInjector(apiSecureProvider, apiClientProvider, userProvider, prefsProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // Fields are filled in this fixed order with one provider lookup each; if a provider throws,
    // the fields after it stay unset while those before it are already assigned.
    injectApiSecure(instance, apiSecureProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectUser(instance, userProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  /**
   * Plain assignment with no check, so passing null leaves the field null.
   */
  public static void injectApiSecure(ProfileFragment instance, ISecureClient apiSecure) {
    instance.apiSecure = apiSecure;
  }

  public static void injectApiClient(ProfileFragment instance, IApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectUser(ProfileFragment instance, UserDetails user) {
    instance.user = user;
  }

  public static void injectPrefs(ProfileFragment instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectUserManager(ProfileFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
