/*
 * Sets LocationCourtFragment's user and apiSecure fields from two providers, one per field, with
 * user set first when injectMembers runs.
 */
package com.valvira.tennispalpro.features.profile.location_court;

import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.UserDetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationCourtFragment_MembersInjector implements MembersInjector<LocationCourtFragment> {
  private final Provider<UserDetails> userProvider;
  private final Provider<ISecureClient> apiSecureProvider;

  public LocationCourtFragment_MembersInjector(Provider<UserDetails> userProvider,
      Provider<ISecureClient> apiSecureProvider) {  
    this.userProvider = userProvider;
    this.apiSecureProvider = apiSecureProvider;
  }

  public static MembersInjector<LocationCourtFragment> create(Provider<UserDetails> userProvider,
      Provider<ISecureClient> apiSecureProvider) {
    return new LocationCourtFragment_MembersInjector(userProvider, apiSecureProvider);
  }

  @Override
  public void injectMembers(LocationCourtFragment instance) {  
    // Each call asks the providers afresh, so whether fragments share the same instances depends
    // on how the providers are scoped.
    injectUser(instance, userProvider.get());
    injectApiSecure(instance, apiSecureProvider.get());
  }

  /**
   * The static setters assign the fields directly, so those fields must stay non-private and
   * visible in this package.
   */
  public static void injectUser(LocationCourtFragment instance, UserDetails user) {
    instance.user = user;
  }

  public static void injectApiSecure(LocationCourtFragment instance, ISecureClient apiSecure) {
    instance.apiSecure = apiSecure;
  }
}
