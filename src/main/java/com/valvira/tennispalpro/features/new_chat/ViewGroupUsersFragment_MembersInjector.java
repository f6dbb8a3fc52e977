/*
 * Fills the fragment's two injected fields from providers. injectMembers asks each provider for a
 * fresh value on every call, userApi first and then user. The static inject methods assign the
 * fields directly, which works only because the fragment leaves them non-private.
 */
package com.valvira.tennispalpro.features.new_chat;

import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.UserDetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewGroupUsersFragment_MembersInjector
    implements MembersInjector<ViewGroupUsersFragment> {
  private final Provider<ISecureClient> userApiProvider;

  private final Provider<UserDetails> userProvider;

  public ViewGroupUsersFragment_MembersInjector(
      Provider<ISecureClient> userApiProvider, Provider<UserDetails> userProvider) {
    this.userApiProvider = userApiProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<ViewGroupUsersFragment> create(
      Provider<ISecureClient> userApiProvider, Provider<UserDetails> userProvider) {
    return new ViewGroupUsersFragment_MembersInjector(userApiProvider, userProvider);
  }

  @Override
  public void injectMembers(ViewGroupUsersFragment instance) {
    injectUserApi(instance, userApiProvider.get());
    injectUser(instance, userProvider.get());
  }

  public static void injectUserApi(ViewGroupUsersFragment instance, ISecureClient userApi) {
    instance.userApi = userApi;
  }

  public static void injectUser(ViewGroupUsersFragment instance, UserDetails user) {
    instance.user = user;
  }
}
