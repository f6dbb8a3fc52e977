/*
 * Assigns SearchFragment's user and apiSecure fields from two providers, user first, when
 * injectMembers is called; the static setters can also be used on their own.
 */
package com.valvira.tennispalpro.features.search;

import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.UserDetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final javax.inject.Provider<UserDetails> userProvider;
  private final javax.inject.Provider<ISecureClient> apiSecureProvider;

  public SearchFragment_MembersInjector(javax.inject.Provider<UserDetails> userProvider, javax.inject.Provider<ISecureClient> apiSecureProvider) {  
    this.userProvider = userProvider;
    this.apiSecureProvider = apiSecureProvider;
  }

  public static MembersInjector<SearchFragment> create(javax.inject.Provider<UserDetails> userProvider, javax.inject.Provider<ISecureClient> apiSecureProvider) {
    return new SearchFragment_MembersInjector(userProvider, apiSecureProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {  
    // Each call asks both providers for a value again, so whether fragments share instances
    // depends on the providers' scoping.
    injectUser(instance, userProvider.get());
    injectApiSecure(instance, apiSecureProvider.get());
  }

  /**
   * Direct field assignment requires those fields to stay non-private and visible in this package.
   */
  public static void injectUser(SearchFragment instance, UserDetails user) {
    instance.user = user;
  }

  public static void injectApiSecure(SearchFragment instance, ISecureClient apiSecure) {
    instance.apiSecure = apiSecure;
  }
}
