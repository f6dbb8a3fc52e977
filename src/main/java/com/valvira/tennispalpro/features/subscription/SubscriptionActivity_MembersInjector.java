/*
 * Lets Dagger fill the injectable fields of SubscriptionActivity from three providers.
 * injectMembers first hands a UserManager to the base class field through
 * BaseUserActivity_MembersInjector. It then sets the client, the user details and this class's own
 * userManager field. Each assignment calls get() on its provider separately, so the two
 * UserManager fields receive whatever that provider returns on each call.
 */
package com.valvira.tennispalpro.features.subscription;

import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserActivity_MembersInjector;
import com.valvira.tennispalpro.modules.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionActivity_MembersInjector implements MembersInjector<SubscriptionActivity> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<ISecureClient> iSecureClientProvider;

  private final Provider<UserDetails> userProvider;

  public SubscriptionActivity_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<ISecureClient> iSecureClientProvider, Provider<UserDetails> userProvider) {
    this.userManagerProvider = userManagerProvider;
    this.iSecureClientProvider = iSecureClientProvider;
    this.userProvider = userProvider;
  }

  /**
   * Static factory that only forwards the providers to the constructor.
   */
  public static MembersInjector<SubscriptionActivity> create(
      Provider<UserManager> userManagerProvider, Provider<ISecureClient> iSecureClientProvider,
      Provider<UserDetails> userProvider) {
    return new SubscriptionActivity_MembersInjector(userManagerProvider, iSecureClientProvider, userProvider);
  }

  @Override
  public void injectMembers(SubscriptionActivity instance) {
    BaseUserActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    injectISecureClient(instance, iSecureClientProvider.get());
    injectUser(instance, userProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  /**
   * These helpers assign fields directly, which works only because they share
   * SubscriptionActivity's package and the fields are not private.
   */
  public static void injectISecureClient(SubscriptionActivity instance,
      ISecureClient iSecureClient) {
    instance.iSecureClient = iSecureClient;
  }

  public static void injectUser(SubscriptionActivity instance, UserDetails user) {
    instance.user = user;
  }

  public static void injectUserManager(SubscriptionActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
