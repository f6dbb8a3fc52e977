/*
 * Fills ContactUsFragment's two @Inject fields, the API client and the user, from their Providers
 * when the user component injects the fragment. Each static inject method writes one field
 * directly, so those fields cannot be private.
 */
package com.valvira.tennispalpro.features.more_options;

import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.UserDetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactUsFragment_MembersInjector
    implements MembersInjector<ContactUsFragment> {
  private final Provider<IApiClient> iApiClientProvider;

  private final Provider<UserDetails> userProvider;

  public ContactUsFragment_MembersInjector(
      Provider<IApiClient> iApiClientProvider,
      Provider<UserDetails> userProvider) {
    this.iApiClientProvider = iApiClientProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<ContactUsFragment> create(
      Provider<IApiClient> iApiClientProvider,
      Provider<UserDetails> userProvider) {
    return new ContactUsFragment_MembersInjector(iApiClientProvider, userProvider);
  }

  @Override
  public void injectMembers(ContactUsFragment instance) {
    // Each provider is asked anew on every injection. Whether the same instance comes back depends
    // on the binding's scope.
    injectIApiClient(instance, iApiClientProvider.get());
    injectUser(instance, userProvider.get());
  }

  public static void injectIApiClient(ContactUsFragment instance, IApiClient iApiClient) {
    instance.iApiClient = iApiClient;
  }

  public static void injectUser(ContactUsFragment instance, UserDetails user) {
    instance.user = user;
  }
}
